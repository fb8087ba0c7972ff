/*
 * Request callback for calls whose result is not needed: loaded does nothing for any flag, so
 * neither success nor failure reaches the user.
 */
package amodule.quan.activity;

import android.content.Context;

import obtarel.basic.InternetCallback;

/**
 * 通用的忽略响应回调：用于不需要处理服务器返回值的请求
 */
class IgnoreResponseCallback extends InternetCallback {
	final ShowSubject subject;

	IgnoreResponseCallback(ShowSubject subject, Context context) {
		super(context);
		this.subject = subject;
	}

	@Override
	public void loaded(int flag, String str, Object obj) {
		// intentionally empty
	}
}
