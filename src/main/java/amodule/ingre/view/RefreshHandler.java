/*
 * Connects the pull-to-refresh layout to the fragment. A pull reloads page 1.
 */
package amodule.ingre.view;

import android.view.View;

import cn.srain.cube.views.ptr.PtrDefaultHandler;
import cn.srain.cube.views.ptr.PtrFrameLayout;
import cn.srain.cube.views.ptr.PtrHandler;

class RefreshHandler implements PtrHandler {
    final IngreEatFragment fragment;

    RefreshHandler(IngreEatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.loadData(true);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        // The library's default check allows a pull only when the content can be pulled down,
        // which keeps list scrolling and pulling apart.
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
