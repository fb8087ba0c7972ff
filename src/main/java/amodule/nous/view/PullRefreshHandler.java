/*
 * Connects the pull-to-refresh frame to the fragment: a completed pull reloads page 1 through
 * loadData(true). A pull is allowed only when the library's default check says the content can be
 * pulled down.
 */
package amodule.nous.view;

import android.view.View;

import cn.srain.cube.views.ptr.PtrDefaultHandler;
import cn.srain.cube.views.ptr.PtrFrameLayout;
import cn.srain.cube.views.ptr.PtrHandler;

class PullRefreshHandler implements PtrHandler {
    final FragmentNous fragment;

    PullRefreshHandler(FragmentNous fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        fragment.loadData(true);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame,
                                     View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame,
                content, header);
    }
}
