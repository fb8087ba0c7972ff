/*
 * Connects pull-to-refresh to the fragment: a pull is allowed only when the library's default
 * check says the content can be pulled down, and each started refresh reloads page 1.
 */
package amodule.dish.view;

import android.view.View;

import cn.srain.cube.views.ptr.PtrDefaultHandler;
import cn.srain.cube.views.ptr.PtrFrameLayout;
import cn.srain.cube.views.ptr.PtrHandler;

class RefreshHandler implements PtrHandler{
	final DishBabyFragment f;

	RefreshHandler(DishBabyFragment d){
		f = d;
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		f.loadDishes(true);
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}
}
