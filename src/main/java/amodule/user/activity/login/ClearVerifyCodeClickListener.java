/*
 * Empties the verification code input of UserRegistTwo and hides its clear button within the same
 * click.
 */
package amodule.user.activity.login;

import android.view.View;

class ClearVerifyCodeClickListener implements View.OnClickListener {
	final UserRegistTwo two;

	ClearVerifyCodeClickListener(UserRegistTwo two) {
		this.two = two;
	}

	@Override
	public void onClick(View v) {
		two.codeInput.setText("");
		two.clearButton.setVisibility(View.GONE);
	}
	
}
