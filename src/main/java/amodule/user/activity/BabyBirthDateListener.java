/*
 * Reacts to the date picker on the baby birth date screen. OK hides the picker, shows the chosen
 * date and stores it; both OK and cancel reset datePickerShown.
 */
package amodule.user.activity;

import android.view.View;

import obtarel.datepicker.view.BarDatePicker;

class BabyBirthDateListener implements BarDatePicker.onChoseDatePickerListener {
	final BabyBirthSetting babyBirthSetting;

	BabyBirthDateListener(BabyBirthSetting ele) {
		babyBirthSetting = ele;
	}

	@Override
	public void onOkClick() {
		babyBirthSetting.datePicker.setVisibility(View.GONE);
		// The visible text comes from getDate(2), while the stored birthDate comes from
		// getDate(1).
		babyBirthSetting.dateText.setText(babyBirthSetting.datePicker.getDate(2));
		babyBirthSetting.birthDate = babyBirthSetting.datePicker.getDate(1);
		babyBirthSetting.datePickerShown = false;
	}

	@Override
	public void onCannel() {
		babyBirthSetting.datePickerShown = false;
	}
}
