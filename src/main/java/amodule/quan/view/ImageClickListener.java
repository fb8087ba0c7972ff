/*
 * Works like EmojiButtonClick but first gives the input focus, so the keyboard opened when the
 * panel closes has a focused input. The panel and keyboard still alternate.
 */
package amodule.quan.view;

import acore.tools.ToolsDevice;

import android.view.View;

/**
 * setValue之后的表情按钮：切换表情面板，输入框保持焦点
 */
class ImageClickListener implements View.OnClickListener {
	final BarSubjectReply bar;

	ImageClickListener(BarSubjectReply bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(View v) {
		bar.editText.requestFocus();
		bar.setEmoji(!bar.emojiShown);
		ToolsDevice.keyboardControl(!bar.emojiShown, bar.activity, bar.editText);
	}
}
