/*
 * Confirm handler for PeriodSetting's cycle-length picker. It stores the chosen day count without
 * zero padding, shows it followed by 日, and has the owner recheck whether input is complete.
 */
package amodule.user.activity.state;

import obtarel.datepicker.view.BarDatePicker;

class CyclePickListener implements BarDatePicker.onChoseDatePickerListener {
	final PeriodSetting owner;

	CyclePickListener(PeriodSetting _owner) {
		owner = _owner;
	}

	@Override
	public void onOkClick() {
		// The day wheel holds the cycle length in days (20–60).
		owner.cycleDays = String.valueOf(Integer.parseInt(owner.cyclePicker.getDate(BarDatePicker.FORMAT_DAY_ONLY)));
		owner.cycleDaysText.setText(owner.cycleDays + "日");
		owner.checkInputComplete();
	}

	@Override
	public void onCannel() {
	}
}
