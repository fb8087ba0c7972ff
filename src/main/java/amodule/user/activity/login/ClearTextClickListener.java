/*
 * Click handler that empties the phone input field of UserRegistOne by setting its text to an
 * empty string.
 */
package amodule.user.activity.login;

import android.view.View;

class ClearTextClickListener implements View.OnClickListener {
	final UserRegistOne one;

	ClearTextClickListener(UserRegistOne one) {
		this.one = one;
	}

	@Override
	public void onClick(View view) {
		one.phoneInput.setText("");
	}
}
