/*
 * Handles the reply to a mark-vaccinated request for one row. A status of "1" in the first result
 * map sets the row's statusIco to the checked drawable, and any other status sets the unchecked
 * one. Only the row's own icon view is redrawn, not the whole adapter. The position and item view
 * are the ones captured when the callback was created.
 */
package amodule.vaccine.adapter;

import acore.tools.StringManager;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import obtarel.basic.InternetCallback;

import com.garretix.pregnancy.R;

/** 标记接种返回：按返回的状态更新该行的勾选图标 */
class MarkCallback extends InternetCallback {
    final VaccineAdapter adapter;
    private final int position;
    private final View itemView;

    MarkCallback(VaccineAdapter adapter, Context context, int position, View itemView) {
        super(context);
        this.adapter = adapter;
        this.position = position;
        this.itemView = itemView;
    }

    @Override
    public void loaded(int flag, String url, Object returnObj) {
        if (flag >= 50) {
            boolean done = "1".equals(StringManager.getFirstMap(returnObj).get("status"));
            // Updating the data map as well as the view keeps the new icon when the row is later
            // bound again.
            adapter.data.get(position).put("statusIco", "ico" + (done ? R.drawable.ic_check_on : R.drawable.ic_check_off));
            adapter.setViewImage((ImageView) itemView.findViewById(R.id.Cz), adapter.data.get(position).get("statusIco"));
        } else {
            toastFaildRes(flag, true, returnObj);
        }
    }
}
