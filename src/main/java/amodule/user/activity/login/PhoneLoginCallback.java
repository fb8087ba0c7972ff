/*
 * Handles the phone-login reply: a flag of 50 or more sets MainTab.selectedTab to 3 and finishes
 * UserPhoneLogin, and any lower flag reports the failure through toastFaildRes.
 */
package amodule.user.activity.login;

import amodule.main.MainTab;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;

class PhoneLoginCallback extends InternetCallback {
	final UserPhoneLogin login;

	PhoneLoginCallback(UserPhoneLogin login, Context context) {
		super(context);
		this.login = login;
	}

	@Override
	public void loaded(int flag, String url, Object returnObj) {

		// 50 及以上表示请求成功
		if (flag >= 50) {
			MainTab.selectedTab = 3;
			login.finish();
		} else {
			toastFaildRes(flag, true, returnObj);
		}
		// This runs after both branches, so the loading overlay is hidden whatever the outcome.
		login.loadingLayout.setVisibility(View.GONE);
	}
}
