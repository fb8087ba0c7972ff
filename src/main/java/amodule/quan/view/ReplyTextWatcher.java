/*
 * The work spans two callbacks. onTextChanged notes where a single '@' was just typed, and
 * afterTextChanged acts on that mark once and clears it first.
 */
package amodule.quan.view;

import acore.logic.LoginManager;

import amodule.quan.activity.FriendQuan;
import amodule.user.activity.login.UserLogin;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

/**
 * 输入“@”时打开好友选择，选中的好友由notifiMessage送回输入框
 */
class ReplyTextWatcher implements TextWatcher {
	final BarSubjectReply bar;
	private int atPosition = -1;

	ReplyTextWatcher(BarSubjectReply bar) {
		this.bar = bar;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Only a one-character insert of '@' counts. Pasting "@bob" (count 4) or deleting text
		// leaves -1.
		atPosition = (count == 1 && s.charAt(start) == '@') ? start : -1;
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (atPosition < 0) {
			return;
		}
		int position = atPosition;
		// Cleared before the edit below, because that edit calls this watcher again and must not
		// open the picker a second time.
		atPosition = -1;
		if (!LoginManager.isLogin()) {
			bar.activity.startActivity(new Intent(bar.activity, UserLogin.class));
			// When logged out, the '@' stays in the text and the picker does not open.
			return;
		}
		// The typed "@" is dropped; the picker's names come back as "@name " at the cursor.
		s.delete(position, position + 1);
		Intent intent = new Intent(bar.activity, FriendQuan.class);
		intent.putExtra("Activity", "BarSubjectReply");
		// The picker receives the current text, without the '@', as "value".
		intent.putExtra("value", s.toString());
		bar.activity.startActivity(intent);
	}
}
