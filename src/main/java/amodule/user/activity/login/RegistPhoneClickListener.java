/*
 * Starts registration on UserRegistOne: a click reads the country code and the phone number, and
 * only if isEqual accepts the number does it send a GET to checkPhoneUrl, with RegistPhoneCallback
 * handling the reply.
 */
package amodule.user.activity.login;

import acore.tools.StringManager;

import android.view.View;

import obtarel.basic.ReqInternet;

class RegistPhoneClickListener implements View.OnClickListener {
	final UserRegistOne one;
	RegistPhoneClickListener(UserRegistOne one) {
		this.one = one;
	}

	@Override
	public void onClick(View view) {
		// Every plus sign is removed before the code is stored, so "+86" is stored as "86".
		one.countryCode = one.countryCodeView.getText().toString().replace("+", "");
		String phoneNumber = one.phoneInput.getText().toString();
		if (one.isEqual(true, phoneNumber, 0, "请输入手机号")) {
			sendVerifyCode(one.countryCode, phoneNumber);
		}
	}

	private void sendVerifyCode(final String countryCode, final String phoneNumber) {
		// Shown here and hidden again by RegistPhoneCallback in both of its branches.
		one.loadingLayout.setVisibility(View.VISIBLE);
		String url = StringManager.checkPhoneUrl + "?tel=" + phoneNumber;
		ReqInternet.in().doGet(url, new RegistPhoneCallback(this, one, countryCode, phoneNumber));
	}
	
}
