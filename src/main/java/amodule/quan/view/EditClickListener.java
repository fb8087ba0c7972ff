/*
 * Tapping the input closes the emoji panel and then opens the soft keyboard, so only one of the
 * two shows.
 */
package amodule.quan.view;

import android.view.View;

/**
 * 点击输入框：收起表情面板，弹出键盘
 */
class EditClickListener implements View.OnClickListener {
	final BarSubjectReply bar;

	EditClickListener(BarSubjectReply bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(View v) {
		bar.setEmoji(false);
		bar.keybroadShow(true);
	}
}
