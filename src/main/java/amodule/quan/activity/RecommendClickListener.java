/*
 * On a dialog confirm, sends a GET to pushThreadToIndexUrl with the thread code as the code query
 * parameter, and RecommendCallback then shows the result using the activity as context.
 */
package amodule.quan.activity;

import acore.tools.StringManager;

import android.content.DialogInterface;

import obtarel.basic.ReqInternet;

/**
 * 推荐帖子点击监听：发送推荐请求到服务器
 */
class RecommendClickListener implements DialogInterface.OnClickListener {
	final ShowSubject subject;

	RecommendClickListener(ShowSubject subject) {
		this.subject = subject;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		String url = StringManager.pushThreadToIndexUrl + "?code=" + subject.subjectCode;
		ReqInternet.in().doGet(url, new RecommendCallback(this, subject));
	}
}
