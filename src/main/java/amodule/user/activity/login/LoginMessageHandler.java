/*
 * Handler callback whose message what field holds an SMS event code: 3 toasts that the code was
 * submitted, 2 that it was fetched, and 1 is looked at only when parentActivity is a
 * CountryListActivity. Every path returns false, so the Handler's own handleMessage still runs.
 */
package amodule.user.activity.login;

import acore.tools.Tools;

import android.os.Handler;
import android.os.Message;

class LoginMessageHandler implements Handler.Callback {
	final LoginActivity activity;

	LoginMessageHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean handleMessage(Message msg) {
		// 提交验证码成功
		if (msg.what == 3) {
			Tools.showToast(activity.parentActivity, "提交验证码成功");
		} else if (msg.what == 2) {
			// 获取验证码成功
			Tools.showToast(activity.parentActivity, "获取验证码成功");
		} else if (msg.what == 1) {
			// 返回支持发送验证码的国家列表
			if (activity.parentActivity instanceof CountryListActivity) {
				if (msg.obj != null) {
					msg.obj.toString();
				}
			}
		}
		return false;
	}

}
