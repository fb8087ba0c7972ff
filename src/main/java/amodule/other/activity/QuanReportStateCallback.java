/*
 * Sets the report's starting ignore state. A successful reply of exactly "2" sets isIgnored,
 * hasState and the switch's checked flag to true. Any other reply, or a failed request, sets all
 * three to false.
 */
package amodule.other.activity;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;

class QuanReportStateCallback extends InternetCallback{
	final QuanReport report;

	QuanReportStateCallback(QuanReport report, Context context) {
		super(context);
		this.report = report;
	}

	@Override
	public void loaded(int flag, String url, Object returnObj) {
		if (flag >= 50) {
			if (returnObj.equals("2")) {
				report.isIgnored = true;
				report.hasState = true;
				report.switchButton.checked = true;
			} else {
				report.isIgnored = false;
				report.hasState = false;
				report.switchButton.checked = false;
			}
		} else {
			report.isIgnored = false;
			report.hasState = false;
			report.switchButton.checked = false;
		}
		// The switch is shown in every case, only after its state has been set.
		report.switchButton.setVisibility(View.VISIBLE);
	}
}
