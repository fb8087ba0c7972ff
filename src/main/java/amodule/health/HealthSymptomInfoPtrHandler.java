/*
 * Pull-to-refresh handler for the symptom page. It allows a pull only when the library's default
 * check finds the content at its top, and it starts loadData4(true), whose callback ends the
 * refresh.
 */
package amodule.health;

import android.view.View;

import cn.srain.cube.views.ptr.PtrDefaultHandler;
import cn.srain.cube.views.ptr.PtrFrameLayout;
import cn.srain.cube.views.ptr.PtrHandler;

class HealthSymptomInfoPtrHandler implements PtrHandler{

    final HealthSymptomInfo info;

    HealthSymptomInfoPtrHandler(HealthSymptomInfo info) {
        this.info = info;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        info.loadData4(true);
    }

    @Override
    public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
        return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
    }
}
