/*
 * Handles the code-check reply: a flag of 50 or more opens UserRegistThree with the phone number
 * and country code taken from UserRegistTwo, and any lower flag reports the failure through
 * toastFaildRes.
 */
package amodule.user.activity.login;

import android.content.Context;
import android.content.Intent;

import obtarel.basic.InternetCallback;

class VerifyCodeCallback extends InternetCallback {
	final VerifyCodeClickListener callerTwo;

	VerifyCodeCallback(VerifyCodeClickListener callerTwo, Context context) {
		super(context);
		this.callerTwo = callerTwo;
	}

	@Override
	public void loaded(int flag, String url, Object returnObj) {
		// 50 及以上表示请求成功
		if (flag >= 50) {
			Intent intent = new Intent(callerTwo.two, UserRegistThree.class);
			intent.putExtra("phone_number", callerTwo.two.phoneNumber);
			intent.putExtra("country_code", callerTwo.two.countryCode);
			callerTwo.two.startActivity(intent);
			
		} else {
			toastFaildRes(flag, true, returnObj);
		}
	}
}
