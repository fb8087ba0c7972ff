/*
 * Handles a registration reply. On errCode 50 or more it applies the login data and greets the
 * user by nickName from LoginManager.userInfo, which handleLoginData fills first. Otherwise it
 * shows the failure toast.
 */
package acore.logic;

import acore.tools.Tools;

import amodule.user.activity.login.LoginActivity;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;

class RegisterToastCallback extends InternetCallback {
	private final LoginActivity loginActivity;

	RegisterToastCallback(Context mContext, LoginActivity loginActivity) {
		super(mContext);
		this.loginActivity = loginActivity;
	}

	@Override
	public void loaded(int errCode, String errMsg, Object bstrData) {
		if (errCode >= 50) {
			LoginManager.handleLoginData(loginActivity, bstrData);
			Tools.showToast(loginActivity, "欢迎" + LoginManager.userInfo.get("nickName") + "回来");
		} else {
			toastFaildRes(errCode, true, bstrData);
		}
		// The loading layout is hidden on both the success and the failure path.
		loginActivity.loadingLayout.setVisibility(View.GONE);
	}
}
