/*
 * Shows how many characters remain in the body text once its length comes within
 * subject.maxRetryCount of subject.timeoutMillis, and hides that count otherwise, writing only to
 * bottomHintText on the shared UploadSubject.
 */
package amodule.quan.activity.uploadSubject;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class ContentTextWatcher implements TextWatcher {
	final UploadSubject subject;

	ContentTextWatcher(UploadSubject uploadSubject) {
		subject = uploadSubject;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// With timeoutMillis 500 and maxRetryCount 20, lengths from 480 show the hint, so a length
		// of 495 shows "5" and a longer text shows a negative number.
		if (s.toString().length() >= subject.timeoutMillis - subject.maxRetryCount) {
			subject.bottomHintText.setText((subject.timeoutMillis - s.toString().length()) + "");
			subject.bottomHintText.setVisibility(View.VISIBLE);
		} else {
			subject.bottomHintText.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
