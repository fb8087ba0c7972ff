/*
 * Connects MySubject to the pull-to-refresh frame. checkCanDoRefresh gates the pull, and
 * onRefreshBegin calls requestPage(true) to reload from the first page.
 */
package amodule.user.view;

import android.view.View;

import cn.srain.cube.views.ptr.PtrDefaultHandler;
import cn.srain.cube.views.ptr.PtrFrameLayout;
import cn.srain.cube.views.ptr.PtrHandler;

class MySubjectRefreshHandler implements PtrHandler {
	final MySubject subject;

	MySubjectRefreshHandler(MySubject subject) {
		this.subject = subject;
	}

	/**
	 * A pull reloads from the first page.
	 */
	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		subject.requestPage(true);
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// Uses the library's default content check as the only condition for a refresh.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}
}
