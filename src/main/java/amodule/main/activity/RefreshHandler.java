/*
 * Pull-to-refresh handler for MainHome: a pull is allowed only when mainHome.scrollView can be
 * pulled down, and the passed content view is ignored; starting a refresh clears needsReload, sets
 * isLoading and calls loadData.
 */
package amodule.main.activity;

import android.view.View;

import cn.srain.cube.views.ptr.PtrDefaultHandler;
import cn.srain.cube.views.ptr.PtrFrameLayout;
import cn.srain.cube.views.ptr.PtrHandler;

class RefreshHandler implements PtrHandler {
	final MainHome mainHome;

	RefreshHandler(MainHome mainHome) {
		this.mainHome = mainHome;
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content,
			View header) {
		return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, mainHome.scrollView, header);
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
		MainHome.needsReload = false;
		MainHome.isLoading = true;
		mainHome.loadData();
	}
}
