/*
 * Connects pull-to-refresh on the message center to a reload of its data.
 */
package amodule.user.activity;

import android.view.View;

import cn.srain.cube.views.ptr.PtrDefaultHandler;
import cn.srain.cube.views.ptr.PtrFrameLayout;
import cn.srain.cube.views.ptr.PtrHandler;

class MessageRefreshHandler implements PtrHandler {
	final MessageCenter messageCenter;

	MessageRefreshHandler(MessageCenter controller) {
		messageCenter = controller;
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		// Passes true, while the retry button calls the same loadData with false.
		messageCenter.loadData(true);
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// A pull starts a refresh only when the library reports that the content view is scrolled
		// to its top.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}
}
