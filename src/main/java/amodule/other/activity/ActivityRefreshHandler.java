/*
 * Connects the pull-down header to ActivityList. A pull is allowed only when the library's default
 * check says the content can be pulled down. A refresh reloads page 1, so a successful response
 * replaces the existing rows.
 */
package amodule.other.activity;

import android.view.View;

import cn.srain.cube.views.ptr.PtrDefaultHandler;
import cn.srain.cube.views.ptr.PtrFrameLayout;
import cn.srain.cube.views.ptr.PtrHandler;

/** 下拉刷新控制类。保持与外部类的直接关联引用。 */
class ActivityRefreshHandler implements PtrHandler {
    final ActivityList list;

    ActivityRefreshHandler(ActivityList list) {
        this.list = list;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout param) {
        list.loadPage(true);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout param, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(param, content, header);
    }
}
