/*
 * Handles the user state reply. On a code of 50 or more it saves state 1 through AppCommon and
 * sets MainHome.isLoading; on lower codes it does nothing.
 */
package amodule.user.activity;

import acore.logic.AppCommon;

import amodule.main.activity.MainHome;

import android.content.Context;

import obtarel.basic.InternetCallback;

class UserStateCallback extends InternetCallback {
	final StatusChange statusChange;

	UserStateCallback(StatusChange ele, Context context) {
		super(context);
		statusChange = ele;
	}

	@Override
	public void loaded(int loadCount, String url, Object object) {
		if (loadCount >= 50) {
			AppCommon.saveUserState(1, null, null);
			MainHome.isLoading=true;
			
		}
	}
}
