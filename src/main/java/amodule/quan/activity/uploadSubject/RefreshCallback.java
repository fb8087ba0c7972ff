/*
 * Calls submitWhenReady on UploadSubject when the request completes, whatever its flag or result.
 */
package amodule.quan.activity.uploadSubject;

import android.content.Context;

import obtarel.basic.InternetCallback;

class RefreshCallback extends InternetCallback {
	final UploadSubject subject;

	RefreshCallback(UploadSubject uploadSubject, Context ctx) {
		super(ctx);
		subject = uploadSubject;
	}

	@Override
	public void loaded(int flag, String url, Object returnObj) {
		subject.submitWhenReady();
	}
}
