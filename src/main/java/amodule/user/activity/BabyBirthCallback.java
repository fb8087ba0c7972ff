/*
 * Closes the baby birth date screen after the save request. Success goes through saveAndFinish;
 * failure sets result code 512 and finishes.
 */
package amodule.user.activity;

import android.content.Context;

import obtarel.basic.InternetCallback;

class BabyBirthCallback extends InternetCallback {
	final BabyBirthSetting babyBirthSetting;

	BabyBirthCallback(BabyBirthSetting ele, Context context) {
		super(context);
		babyBirthSetting = ele;
	}

	@Override
	public void loaded(int loadCount, String url, Object object) {
		if (loadCount >= 50) {
			babyBirthSetting.saveAndFinish();
		} else {
			babyBirthSetting.setResult(512);
			babyBirthSetting.finish();
		}
	}
}
