/*
 * Handles the reply to a report submission. On success it refreshes the report screen and shows a
 * success toast. On failure it shows the failure toast. In both cases the screen then finishes.
 */
package amodule.other.activity;

import acore.tools.Tools;

import android.content.Context;

import obtarel.basic.InternetCallback;

class ReportResultCallback extends InternetCallback {

	final ReportSubmitClick clickListener;

	ReportResultCallback(ReportSubmitClick clickListener, Context context) {
		super(context);
		this.clickListener = clickListener;
	}

	@Override
	public void loaded(int flag, String url, Object returnObj) {
		if (flag >= 50) {
			clickListener.report.refresh();
			Tools.showToast(clickListener.report, "举报成功");
		} else {
			toastFaildRes(flag, true, returnObj);
		}
		clickListener.report.finish();
	}
}
