/*
 * Text watcher for UserRegistOne that toggles its clear button: visible while the field holds at
 * least one character, gone once it is empty; the other two callbacks are empty.
 */
package amodule.user.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 变化监听器
 *
 */
class RegistPhoneTextWatcher implements TextWatcher {
	final UserRegistOne one;

	RegistPhoneTextWatcher(UserRegistOne one) {
		this.one = one;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Visibility follows the current length of the field content.
		if (s.length() > 0) {
			one.clearButton.setVisibility(View.VISIBLE);
		} else {
			one.clearButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
