/*
 * Handles the user-info reply. An errCode of 50 or more counts as success, so the data is saved
 * and applied to the activity; any lower code logs the user out. The stored activity is passed to
 * every LoginManager call.
 */
package acore.logic;

import android.app.Activity;
import android.content.Context;

import obtarel.basic.InternetCallback;

class LoginCallback extends InternetCallback {
	private final Activity activity;

	LoginCallback(Context mContext, Activity activity) {
		super(mContext);
		this.activity = activity;
	}

	@Override
	public void loaded(int errCode, String errMsg, Object bstrData) {
		if (errCode >= 50) {
			LoginManager.saveUserInfo(activity, bstrData);
			LoginManager.handleUserInfo(activity, bstrData);
		} else {
			LoginManager.logout(activity);
		}
	}
}
