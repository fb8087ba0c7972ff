package amodule.user.activity.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.garretix.pregnancy.R;

/**
 * 变化监听器
 *
 */
class UserLoginTextWatcher implements TextWatcher {

	final UserLogin login;
	UserLoginTextWatcher(UserLogin login) {
		this.login = login;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Visibility follows the current length of the field content.
		// The view is looked up on every change.
		if (s.length() > 0) {
			login.findViewById(R.id.bh).setVisibility(View.VISIBLE);
		} else {
			login.findViewById(R.id.bh).setVisibility(View.GONE);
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
