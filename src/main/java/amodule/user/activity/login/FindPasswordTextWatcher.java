package amodule.user.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 变化监听器
 */
class FindPasswordTextWatcher implements TextWatcher {
	final FindPassword password;
	FindPasswordTextWatcher(FindPassword password) {
		this.password = password;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// count is the number of characters just inserted, not the total length. The button stays
		// visible while the field still holds text.
		if (s.length() > 0) {
			password.clearPhoneButton.setVisibility(View.VISIBLE);
		} else {
			password.clearPhoneButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
}
