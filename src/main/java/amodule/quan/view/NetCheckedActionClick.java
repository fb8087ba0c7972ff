/*
 * Click listener that opens the thread reply for the stored code and title through
 * owner.gotoThreadReply, but only when both the active-network check and the availability check
 * pass; otherwise it shows a network error toast.
 */
package amodule.quan.view;

import acore.tools.Tools;
import acore.tools.ToolsDevice;

import android.view.View;

class NetCheckedActionClick implements View.OnClickListener {
    final BarSubjectFloorOwner owner;
    private final String code;
    private final String title;

    NetCheckedActionClick(final BarSubjectFloorOwner owner, String code, String title) {
        this.owner = owner;
        this.code = code;
        this.title = title;
    }

    public void onClick(View v) {
        if (ToolsDevice.getNetActiveState(owner.activity) && ToolsDevice.isNetworkAvailable(
                (owner.activity))) {
            owner.gotoThreadReply(code, title);
        } else {
            Tools.showToast((owner.activity), "网络错误，请检查网络或重试");
        }

    }
}
