/*
 * Applies a birthday chosen in the settings date picker. The screen is updated first, then the
 * value is posted as type=birthday without waiting for the server's answer.
 */
package amodule.user.activity;

import acore.tools.StringManager;

import obtarel.basic.ReqInternet;
import obtarel.datepicker.view.BarDatePicker;

class BirthdayPickerListener implements BarDatePicker.onChoseDatePickerListener {
	final UserInfoSetting userInfoSetting;

	BirthdayPickerListener(UserInfoSetting ele) {
		userInfoSetting = ele;
	}

	@Override
	public void onOkClick() {
		String birthStr = userInfoSetting.datePicker.getDate(1);
		userInfoSetting.showBirthday(birthStr);

		String paramStr = "type=birthday&p1=" + birthStr;
		ReqInternet.in().doPost(StringManager.setUserDataUrl, paramStr, new BirthdaySaveCallback(this, userInfoSetting));
	}

	/**
	 * Cancel leaves the shown birthday and the stored profile unchanged.
	 */
	@Override
	public void onCannel() {
	}

}
