/*
 * Connects the pull-to-refresh frame to HealthElementFragment. A pull reloads through
 * loadData(true), and a pull is allowed only when the library's default check finds the content
 * scrolled to its top.
 */
package amodule.health.view;

import android.view.View;

import cn.srain.cube.views.ptr.PtrDefaultHandler;
import cn.srain.cube.views.ptr.PtrFrameLayout;
import cn.srain.cube.views.ptr.PtrHandler;

/**
 * {@link HealthElementFragment} 的下拉刷新处理
 */
class HealthElementPtrHandler implements PtrHandler {

    final HealthElementFragment fragment;
    HealthElementPtrHandler(HealthElementFragment healthElementFragment){
        this.fragment = healthElementFragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.loadData(true);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }

}
