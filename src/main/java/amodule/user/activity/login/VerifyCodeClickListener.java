/*
 * Checks the entered verification code: after two isEqual checks, one with the empty-code message
 * and one with 4 and the incorrect-code message, it posts the login form to phoneLoginUrl, and
 * VerifyCodeCallback handles the reply.
 */
package amodule.user.activity.login;

import acore.tools.StringManager;

import android.view.View;

import obtarel.basic.ReqInternet;

class VerifyCodeClickListener implements View.OnClickListener {
	final UserRegistTwo two;
	
	VerifyCodeClickListener(UserRegistTwo two) {
		this.two = two;
	}

	@Override
	public void onClick(View v) {
		String identifyCode = two.codeInput.getText().toString();
		if (two.isEqual(true, identifyCode, 0, "验证码不能空")
				&& two.isEqual(false, identifyCode, 4, "请输入正确验证码")) {
			String url = StringManager.phoneLoginUrl;
			// p1 carries the phone number, p3 the entered code and p4 the country code.
			String params = "type=phoneLogin" + "&p1=" + two.phoneNumber + "&p2=2" + "&p3=" + identifyCode
					+ "&p4=" + two.countryCode;
			ReqInternet.in().doPost(url, params, new VerifyCodeCallback(this, two.parentActivity));
		}
	}
	
}
