/*
 * Flips the emoji panel, then sets the keyboard to the opposite of the panel's new state. Opening
 * the panel hides the keyboard, and closing it shows the keyboard.
 */
package amodule.quan.view;

import acore.tools.ToolsDevice;

import android.view.View;

/**
 * 表情按钮：表情面板和系统键盘二选一
 */
class EmojiButtonClick implements View.OnClickListener {
	final BarSubjectReply bar;

	EmojiButtonClick(BarSubjectReply bar) {
		this.bar = bar;
	}

	@Override
	public void onClick(View v) {
		bar.setEmoji(!bar.emojiShown);
		ToolsDevice.keyboardControl(!bar.emojiShown, bar.activity, bar.editText);
	}
}
