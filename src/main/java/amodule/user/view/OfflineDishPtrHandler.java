/*
 * Pull-to-refresh handler for the offline-dish list. A pull reloads with loadData(true), and a
 * pull is allowed only when the library's default check finds the content can be pulled down.
 */
package amodule.user.view;

import android.view.View;

import cn.srain.cube.views.ptr.PtrDefaultHandler;
import cn.srain.cube.views.ptr.PtrFrameLayout;
import cn.srain.cube.views.ptr.PtrHandler;

class OfflineDishPtrHandler implements PtrHandler{
    final OfflineDish dish;

	OfflineDishPtrHandler(OfflineDish dish){
		this.dish = dish;
	}
	
	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		this.dish.loadData(true);
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}
}
