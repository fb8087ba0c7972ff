package amodule.user.view;

import android.view.View;

import cn.srain.cube.views.ptr.PtrDefaultHandler;
import cn.srain.cube.views.ptr.PtrFrameLayout;
import cn.srain.cube.views.ptr.PtrHandler;

/**
 * Links a pull-to-refresh frame to FansFollwersFragment. A pull starts a fresh request through
 * requestPage(true). A pull is allowed only when the library's default check finds the content can
 * be pulled down.
 */
class FansRefreshHandler implements PtrHandler {
	final FansFollwersFragment fragment;

	FansRefreshHandler(FansFollwersFragment owner) {
		fragment = owner;
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
		fragment.requestPage(true);
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View view, View view1) {
		return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, view, view1);
	}
}
