/*
 * Connects FavoriteDish to the pull-to-refresh frame. The frame calls checkCanDoRefresh to decide
 * whether a pull may start, and onRefreshBegin when a refresh starts, which calls loadData(true).
 */
package amodule.user.view;

import android.view.View;

import cn.srain.cube.views.ptr.PtrDefaultHandler;
import cn.srain.cube.views.ptr.PtrFrameLayout;
import cn.srain.cube.views.ptr.PtrHandler;

class FavoriteDishPtrHandler implements PtrHandler {
	final FavoriteDish dish;

	FavoriteDishPtrHandler(FavoriteDish dish) {
		this.dish = dish;
	}

	/**
	 * A pull reloads from the first page.
	 */
	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		dish.loadData(true);
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// Uses the library's default content check, so a pull only starts a refresh when that
		// check allows it.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}
}
