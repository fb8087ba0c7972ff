/*
 * Result of the mark-as-essence post: a flag of 50 or higher counts as success and toasts on the
 * activity, and lower flags go to toastFaildRes.
 */
package amodule.quan.activity;

import acore.tools.Tools;

import android.content.Context;

import obtarel.basic.InternetCallback;

/**
 * 加精请求回调：成功显示提示，失败显示错误信息
 */
class EssenceCallback extends InternetCallback {
	final EssenceClickListener listener;

	EssenceCallback(EssenceClickListener listener, Context context) {
		super(context);
		this.listener = listener;
	}

	@Override
	public void loaded(int flag, String str, Object obj) {
		if (flag >= 50) {
			Tools.showToast(listener.subject, "加精成功");
		} else {
			toastFaildRes(flag, true, obj);
		}
	}
}
