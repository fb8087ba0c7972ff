/*
 * Connects the pull-to-refresh frame to DishRecommonedList. A completed pull starts a reload
 * through loadData2(true).
 */
package amodule.dish;

import android.view.View;

import cn.srain.cube.views.ptr.PtrDefaultHandler;
import cn.srain.cube.views.ptr.PtrFrameLayout;
import cn.srain.cube.views.ptr.PtrHandler;

class DishPullRefreshHandler implements PtrHandler {
/**
 * pull reflash it
 */
    final DishRecommonedList list;

    DishPullRefreshHandler(DishRecommonedList notenightsnacks) {
        list = notenightsnacks;
    }

    public void onRefreshBegin(PtrFrameLayout ptrframelayout) {
        list.loadData2(true);
    }

    /**
     * Refresh is allowed only when the library's default check says the content can be pulled
     * down, which is normally when it is scrolled to the top.
     */
    public boolean checkCanDoRefresh(PtrFrameLayout ptrframelayout, View view, View view1) {
        return PtrDefaultHandler.checkContentCanBePulledDown(ptrframelayout, view, view1);
    }
}
