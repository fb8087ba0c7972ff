package amodule.user.activity.state;

import obtarel.datepicker.view.BarDatePicker;

class PeriodDayPickListener implements BarDatePicker.onChoseDatePickerListener {
	final PeriodSetting owner;

	PeriodDayPickListener(PeriodSetting _owner) {
		owner = _owner;
	}

	@Override
	public void onOkClick() {
		// The day wheel holds the number of days; parsing drops the zero padding ("05" -> "5").
		owner.periodDays = String.valueOf(Integer.parseInt(owner.periodDayPicker.getDate(BarDatePicker.FORMAT_DAY_ONLY)));
		owner.periodDaysText.setText(owner.periodDays + "日");
		owner.checkInputComplete();
	}

	@Override
	public void onCannel() {
	}
}
