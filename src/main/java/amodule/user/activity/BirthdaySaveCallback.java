/*
 * Receives the reply to the birthday save and ignores it, so the value BirthdayPickerListener
 * already showed stays on screen whatever the server answers.
 */
package amodule.user.activity;

import android.content.Context;

import obtarel.basic.InternetCallback;

class BirthdaySaveCallback extends InternetCallback {
	final BirthdayPickerListener pickerListener;

	BirthdaySaveCallback(BirthdayPickerListener listener, Context context) {
		super(context);
		pickerListener = listener;
	}

	@Override
	public void loaded(int loadCount, String url, Object object) {
		
	}
}
