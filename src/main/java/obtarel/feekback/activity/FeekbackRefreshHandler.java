/*
 * Connects pull-to-refresh to the feedback page. A pull is allowed only when the content can be
 * pulled down. Starting a refresh calls loadData(true) when messages is empty and loadData(false)
 * otherwise.
 */
package obtarel.feekback.activity;

import android.view.View;

import cn.srain.cube.views.ptr.PtrDefaultHandler;
import cn.srain.cube.views.ptr.PtrFrameLayout;
import cn.srain.cube.views.ptr.PtrHandler;

/**
 * 反馈页刷新处理器，处理下拉刷新，获取历史消息
 */
class FeekbackRefreshHandler implements PtrHandler {
    final Feekback feekback;

    FeekbackRefreshHandler(Feekback feekback) {
        this.feekback = feekback;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        if (feekback.messages.size() == 0) {
            feekback.loadData(true);
        } else {
            feekback.loadData(false);
        }
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
