package amodule.user.activity.state;

import obtarel.datepicker.view.BarDatePicker;

class LastPeriodPickListener implements BarDatePicker.onChoseDatePickerListener {
	final PeriodSetting owner;

	LastPeriodPickListener(PeriodSetting _owner) {
		owner = _owner;
	}

	@Override
	public void onOkClick() {
		// Form 1 (yyyy-MM-dd) is what the save posts as "last"; the text shows form 2.
		owner.lastPeriodDate = owner.lastPeriodPicker.getDate(BarDatePicker.FORMAT_DASH);
		owner.lastPeriodText.setText(owner.lastPeriodPicker.getDate(BarDatePicker.FORMAT_CHINESE));
		owner.checkInputComplete();
	}

	@Override
	public void onCannel() {
	}
}
