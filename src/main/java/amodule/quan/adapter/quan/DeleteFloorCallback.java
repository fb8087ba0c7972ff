/*
 * Handles the server reply to a floor deletion: success removes the floor from the adapter's list,
 * refreshes it and records a statistic; failure shows the error toast.
 */
package amodule.quan.adapter.quan;

import acore.logic.XHClick;

import android.content.Context;

import obtarel.basic.InternetCallback;

import java.util.Map;

class DeleteFloorCallback extends InternetCallback {
	final DeleteFloorConfirmListener parent;
	private final Map floor;

	DeleteFloorCallback(DeleteFloorConfirmListener deleteFloorConfirmListener,
			Context context, Map floor) {
		super(context);
		this.parent = deleteFloorConfirmListener;
		this.floor = floor;
	}

	@Override
	public void loaded(int flag, String url, Object returnObj) {
		if (flag >= 50) {
			// remove(Object) uses equals, so the first floor map equal to this one is dropped.
			this.parent.subject.floorList.remove(this.floor);
			this.parent.subject.notifyDataSetChanged();
			XHClick.mapStat(this.parent.subject.activity, "quanOperate",
					"quanOperate", "删除楼", 1);
		} else {
			this.toastFaildRes(flag, true, returnObj);
		}
	}
}
