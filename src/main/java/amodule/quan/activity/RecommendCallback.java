/*
 * Reports the recommend request: a flag of 50 or above toasts success on the listener's activity,
 * and anything lower goes to toastFaildRes for the failure message.
 */
package amodule.quan.activity;

import acore.tools.Tools;

import android.content.Context;

import obtarel.basic.InternetCallback;

/**
 * 推荐请求回调：成功时显示推荐成功提示
 */
class RecommendCallback extends InternetCallback {
	final RecommendClickListener listener;

	RecommendCallback(RecommendClickListener listener, Context context) {
		super(context);
		this.listener = listener;
	}

	@Override
	public void loaded(int flag, String str, Object obj) {
		if (flag >= 50) {
			Tools.showToast(listener.subject, "推荐成功");
		} else {
			toastFaildRes(flag, true, obj);
		}
	}
}
