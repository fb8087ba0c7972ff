/*
 * On a successful login reply (errCode 50 or more), applies the login data. Only when the activity
 * is a MyManagerInfo does it set MainTab.loginFlag to 1 and finish it. Failures do nothing here,
 * and the loading layout is left as it is.
 */
package acore.logic;

import amodule.main.MainTab;
import amodule.user.activity.MyManagerInfo;
import amodule.user.activity.login.LoginActivity;

import android.content.Context;

import obtarel.basic.InternetCallback;

class MyManagerLoginCallback extends InternetCallback {
	private final LoginActivity loginActivity;

	MyManagerLoginCallback(Context mContext, LoginActivity loginActivity) {
		super(mContext);
		this.loginActivity = loginActivity;
	}

	@Override
	public void loaded(int errCode, String errMsg, Object bstrData) {
		if (errCode >= 50) {
			LoginManager.handleLoginData(loginActivity, bstrData);
			if (loginActivity instanceof MyManagerInfo) {
				MainTab.loginFlag = 1;
				loginActivity.finish();
			}
		}
	}
}
