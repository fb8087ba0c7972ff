/*
 * On a dialog confirm, posts the current thread code as the form parameter thread_code to
 * setGoodUrl, and EssenceCallback reports the outcome using the activity as context.
 */
package amodule.quan.activity;

import acore.tools.StringManager;

import android.content.DialogInterface;

import obtarel.basic.ReqInternet;

/**
 * 加精点击监听：发送请求将帖子设为精华
 */
class EssenceClickListener implements DialogInterface.OnClickListener {
	final ShowSubject subject;

	EssenceClickListener(ShowSubject subject) {
		this.subject = subject;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		String params = "thread_code=" + subject.subjectCode;
		ReqInternet.in().doPost(StringManager.setGoodUrl, params, new EssenceCallback(this, subject));
	}
}
