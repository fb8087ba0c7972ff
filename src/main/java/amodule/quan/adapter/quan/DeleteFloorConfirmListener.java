/*
 * Confirm-button handler that posts a floor deletion to the thread endpoint, with a callback that
 * removes the floor once the server reports success.
 */
package amodule.quan.adapter.quan;

import acore.tools.StringManager;

import android.content.DialogInterface;

import obtarel.basic.ReqInternet;

import java.util.Map;

class DeleteFloorConfirmListener implements DialogInterface.OnClickListener {
	final AdapterQuanShowSubject subject;
	private final Map floor;

	DeleteFloorConfirmListener(AdapterQuanShowSubject subject, Map floor) {
		this.subject = subject;
		this.floor = floor;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Example: threadCode t1 and floor id f2 give "type=del&thread_code=t1&floor_id=f2".
		String params = "type=del&thread_code=" + subject.threadCode + "&floor_id="
				+ (String) floor.get("id");
		ReqInternet.in().doPost(StringManager.postThreadUrl, params, new DeleteFloorCallback(this, subject.activity, floor));
	}
}
