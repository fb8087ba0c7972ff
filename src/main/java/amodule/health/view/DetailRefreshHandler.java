/*
 * Connects the detail fragment's pull-to-refresh layout to its loader. A pull reloads the detail
 * in refresh mode, and pulling is allowed only when the library's default check says the content
 * can be pulled down.
 */
package amodule.health.view;

import android.view.View;

import cn.srain.cube.views.ptr.PtrDefaultHandler;
import cn.srain.cube.views.ptr.PtrFrameLayout;
import cn.srain.cube.views.ptr.PtrHandler;

class DetailRefreshHandler implements PtrHandler {
    final HealthDetailFragment fragment;

    DetailRefreshHandler(HealthDetailFragment healthDetailFragment) {
        fragment = healthDetailFragment;
    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {
        // Passing true makes DetailCallback call refreshComplete when the response arrives.
        fragment.loadDetail(true);
    }

    @Override
    public boolean checkCanDoRefresh(final PtrFrameLayout frame,
                                     final View content, final View header) {
        return PtrDefaultHandler
                .checkContentCanBePulledDown(frame, content, header);
    }
}
