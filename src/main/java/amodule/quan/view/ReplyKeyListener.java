/*
 * Acts only on a delete key-down. Returning true consumes the key after removing a whole token;
 * returning false lets the input delete a single character.
 */
package amodule.quan.view;

import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;

import core.garretix.emj.tools.EmjParseMsgUtil;

/**
 * 删除键：光标前是“@昵称 ”时整个删掉，是表情编码时整个删掉，否则按默认删一个字
 */
class ReplyKeyListener implements View.OnKeyListener {
	final BarSubjectReply bar;

	ReplyKeyListener(BarSubjectReply bar) {
		this.bar = bar;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode != KeyEvent.KEYCODE_DEL || event.getAction() != KeyEvent.ACTION_DOWN) {
			return false;
		}
		int selection = bar.editText.getSelectionStart();
		Editable text = bar.editText.getEditableText();
		// Returns false when the cursor is at the start of the text or there is no selection (-1).
		if (selection <= 0) {
			return false;
		}
		String before = text.subSequence(0, selection).toString();
		// "@name " right before the cursor goes as a whole.
		if (before.endsWith(" ")) {
			int at = before.lastIndexOf('@');
			// Example: in "hi @Ann " with the cursor at 8, at is 3 and substring(3, 7) is "@Ann",
			// which has no space, so "@Ann " is deleted. In "hi @Ann Bo " the substring holds a
			// space, so the check fails.
			if (at > -1 && before.substring(at, selection - 1).indexOf(' ') < 0) {
				text.delete(at, selection);
				return true;
			}
		}
		// A "/code" emoji right before the cursor goes as a whole.
		int slash = before.lastIndexOf('/');
		// Requires at least one character after the slash. A result above -1 from handleText
		// counts as a known emoji code.
		if (slash > -1 && slash < selection - 1) {
			String code = before.substring(slash + 1, selection);
			if (EmjParseMsgUtil.handleText(code) > -1) {
				text.delete(slash, selection);
				return true;
			}
		}
		return false;
	}
}
