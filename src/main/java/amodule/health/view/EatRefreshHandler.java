/*
 * Pull-to-refresh handler for the healthy-eating list. A pull reloads the list with isRefresh
 * true, and pulling starts only when the library's default check says the list content can be
 * pulled down.
 */
package amodule.health.view;

import android.view.View;

import cn.srain.cube.views.ptr.PtrDefaultHandler;
import cn.srain.cube.views.ptr.PtrFrameLayout;
import cn.srain.cube.views.ptr.PtrHandler;

class EatRefreshHandler implements PtrHandler {
    final HealthEatFragment fragment;

    EatRefreshHandler(HealthEatFragment healthEatFragment) {
        fragment = healthEatFragment;
    }

    @Override
    public void onRefreshBegin(final PtrFrameLayout frame) {
        // Passing true here marks the load as a refresh, unlike the retry button in EatRetryClick,
        // which passes false.
        fragment.loadData(true);
    }

    @Override
    public boolean checkCanDoRefresh(final PtrFrameLayout frame,
                                     final View content, final View header) {
        return PtrDefaultHandler
                .checkContentCanBePulledDown(frame, content, header);
    }
}
