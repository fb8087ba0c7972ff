/*
 * Sends a down and up KEYCODE_DEL pair to the input, so any key listener on it sees the same
 * events a real delete key would produce.
 */
package amodule.quan.view;

import android.view.KeyEvent;
import android.view.View;

/**
 * 表情面板的删除键：和键盘删除键一样，删掉光标前的表情或文字
 */
class EmojiSwitchClick implements View.OnClickListener {
	final BarSubjectReply bar;

	EmojiSwitchClick(BarSubjectReply bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(View v) {
		bar.editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		bar.editText.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
	}
}
