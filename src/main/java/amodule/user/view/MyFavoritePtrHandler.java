/*
 * Connects MyFavorite to the pull-to-refresh frame. checkCanDoRefresh decides whether a pull may
 * start, and onRefreshBegin calls requestPage(true) to reload from the first page.
 */
package amodule.user.view;

import android.view.View;

import cn.srain.cube.views.ptr.PtrDefaultHandler;
import cn.srain.cube.views.ptr.PtrFrameLayout;
import cn.srain.cube.views.ptr.PtrHandler;

class MyFavoritePtrHandler implements PtrHandler {
	final MyFavorite favorite;

	MyFavoritePtrHandler(MyFavorite favorite) {
		this.favorite = favorite;
	}

	/**
	 * A pull reloads from the first page.
	 */
	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		favorite.requestPage(true);
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// Uses the library's default content check as the only condition for starting a refresh.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}
}
