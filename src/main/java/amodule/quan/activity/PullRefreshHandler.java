/*
 * Connects the pull-to-refresh frame to the activity: a pull is allowed only when the library's
 * default check says the content can be pulled down, and starting one calls loadData with
 * isRefresh true.
 */
package amodule.quan.activity;

import android.view.View;

import cn.srain.cube.views.ptr.PtrDefaultHandler;
import cn.srain.cube.views.ptr.PtrFrameLayout;
import cn.srain.cube.views.ptr.PtrHandler;

/**
 * 下拉刷新处理：当用户下拉帖子列表时触发刷新
 */
class PullRefreshHandler implements PtrHandler {
	final ShowSubject subject;

	PullRefreshHandler(ShowSubject subject) {
		this.subject = subject;
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		subject.loadData(true);
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}
}
