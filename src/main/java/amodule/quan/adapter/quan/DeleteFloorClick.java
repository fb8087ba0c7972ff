/*
 * Click handler for deleting a floor: when the network is both active and available it passes the
 * floor to the adapter's deletFloor, otherwise it shows a network-error toast.
 */
package amodule.quan.adapter.quan;

import acore.tools.Tools;
import acore.tools.ToolsDevice;

import android.view.View;

import java.util.Map;

class DeleteFloorClick implements View.OnClickListener {
	final AdapterQuanShowSubject subject;
	private final Map floor;

	DeleteFloorClick(AdapterQuanShowSubject subject, Map floor) {
		this.subject = subject;
		this.floor = floor;
	}

	@Override
	public void onClick(View v) {
		if (ToolsDevice.getNetActiveState(subject.activity)
				&& ToolsDevice.isNetworkAvailable(subject.activity)) {
			subject.deletFloor(floor);
		} else {
			Tools.showToast(subject.activity, "网络错误，请检查网络或重试");
		}
	}
}
