/*
 * Handles the phone-check reply started by RegistPhoneClickListener. Both branches hide the
 * loading layout and request a verification code through UserRegistOne.reqIdentifyCode, and they
 * differ only in the next screen. A flag of 50 or more opens UserRegistTwo with the phone_number
 * and country_code extras, while a lower flag opens UserPhoneLogin with phone_number only.
 */
package amodule.user.activity.login;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import obtarel.basic.InternetCallback;

class RegistPhoneCallback extends InternetCallback {
	final RegistPhoneClickListener callerOne;
	/**
	 * Both values are fixed when the request is sent, so editing the input fields afterwards does
	 * not change what is forwarded.
	 */
	private final String countryCode;
	private final String phoneNumber;

	RegistPhoneCallback(RegistPhoneClickListener callerOne, Context context,
			String countryCode, String phoneNumber) {
		super(context);
		this.callerOne = callerOne;
		this.countryCode = countryCode;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void loaded(int flag, String url, Object returnObj) {
		// 50 及以上表示请求成功
		if (flag >= 50) {
			callerOne.one.loadingLayout.setVisibility(View.GONE);
			callerOne.one.reqIdentifyCode(countryCode, phoneNumber, callerOne.one.nextButton,
					callerOne.one.parentActivity);

			Intent intent = new Intent(callerOne.one, UserRegistTwo.class);
			intent.putExtra("phone_number", phoneNumber);
			intent.putExtra("country_code", countryCode);
			callerOne.one.startActivity(intent);

		} else {
			callerOne.one.loadingLayout.setVisibility(View.GONE);
			callerOne.one.reqIdentifyCode(countryCode, phoneNumber, callerOne.one.nextButton,
					callerOne.one.parentActivity);

			Intent intent = new Intent(callerOne.one, UserPhoneLogin.class);
			intent.putExtra("phone_number", phoneNumber);
			callerOne.one.startActivity(intent);
		}
	}
}
