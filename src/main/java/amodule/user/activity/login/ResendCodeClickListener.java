/*
 * Requests the verification code again for the country code and phone number held by
 * UserRegistTwo, passing resendButton as the button argument of reqIdentifyCode.
 */
package amodule.user.activity.login;

import android.view.View;

class ResendCodeClickListener implements View.OnClickListener {
	final UserRegistTwo two;

	ResendCodeClickListener(UserRegistTwo two) {
		this.two = two;
	}

	@Override
	public void onClick(View v) {
		two.reqIdentifyCode(two.countryCode, two.phoneNumber, two.resendButton, two.parentActivity);
	}
	
}
