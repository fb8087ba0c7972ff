/*
 * Praise button listener. A logged-out user is sent to the login screen and nothing is praised, so
 * they must tap again after logging in. A logged-in user triggers bar.praise().
 */
package amodule.quan.view;

import acore.logic.LoginManager;

import amodule.user.activity.login.UserLogin;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 点赞：未登录先登录
 */
class HealthSymptomInfoPtrHandler implements View.OnClickListener {
	final BarSubjectReply1 bar;
	private final Activity activity;

	HealthSymptomInfoPtrHandler(BarSubjectReply1 bar, Activity activity) {
		this.bar = bar;
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!LoginManager.isLogin()) {
			activity.startActivity(new Intent(activity, UserLogin.class));
		} else {
			bar.praise();
		}
	}
}
