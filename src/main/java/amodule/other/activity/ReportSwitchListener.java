/*
 * Copies the switch position into report.isIgnored. ReportSubmitClick compares that value with
 * hasState to decide which checks apply.
 */
package amodule.other.activity;

import acore.widget.SwitchButton;

class ReportSwitchListener implements SwitchButton.OnChangeListener {
	final QuanReport report;

	ReportSwitchListener(QuanReport report) {
		this.report = report;
	}

	@Override
	public void onChange(SwitchButton sb, boolean state) {
		if (state) {
			report.isIgnored = true;
		} else {
			report.isIgnored = false;
		}
	}
}
