/*
 * Text watcher for UserPhoneLogin that shows its clear button while the watched field holds any
 * text and hides it once the field is empty; only onTextChanged does any work.
 */
package amodule.user.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class PhoneLoginTextWatcher implements TextWatcher {
	final UserPhoneLogin login;
	PhoneLoginTextWatcher(UserPhoneLogin login) {
		this.login = login;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Visibility follows the current length of the field content.
		if (s.length() > 0) {
			login.clearButton.setVisibility(View.VISIBLE);
		} else {
			login.clearButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Required by TextWatcher; no work is needed before or after a change.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
