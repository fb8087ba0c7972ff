/*
 * Callback for one page of MySubject's threads. On success it parses into data, clearing it first
 * when removeOld is set, and redraws. On failure it shows a toast. Both paths update paging, hide
 * the loading layout and end the refresh.
 */
package amodule.user.view;

import acore.override.activity.AllActivity;

import android.view.View;

import obtarel.basic.InternetCallback;

/**
 * 我的帖子的一页。removeOld时先清掉旧的。
 */
class MySubjectLoadCallback extends InternetCallback {
	final MySubject subject;
	private final boolean removeOld;

	MySubjectLoadCallback(MySubject subject, AllActivity activity, boolean removeOld) {
		super(activity);
		this.subject = subject;
		this.removeOld = removeOld;
	}

	@Override
	public void loaded(int flag, String url, Object returnObj) {
		int loadCount = 0;
		if (flag >= 50) {
			if (removeOld)
				subject.data.clear();
			// parseThreads appends into data, and its return value is this page's count.
			loadCount = subject.parseThreads(subject.data, returnObj);
			subject.adapter.notifyDataSetChanged();
		} else {
			toastFaildRes(flag, true, returnObj);
		}
		// 第一页的条数作为每页条数
		if (subject.counter == 0)
			subject.counter = loadCount;
		subject.page = subject.loadManager.changeMoreBtn("帖子", flag, subject.counter, loadCount, subject.page);
		subject.activity.loadingLayout.setVisibility(View.GONE);
		subject.refreshLayout.refreshComplete();
	}
}
