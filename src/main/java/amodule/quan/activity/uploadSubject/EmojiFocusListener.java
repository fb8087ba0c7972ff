/*
 * Ties the emoji panel to the focus of the watched view: gaining focus shows the panel, losing it
 * hides the panel and calls setEmoji(false) on the bottom bar.
 */
package amodule.quan.activity.uploadSubject;

import android.view.View;

class EmojiFocusListener implements View.OnFocusChangeListener {
	final UploadSubject subject;

	EmojiFocusListener(UploadSubject uploadSubject) {
		subject = uploadSubject;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			subject.emojiPanel.setVisibility(View.VISIBLE);
		} else {
			subject.emojiPanel.setVisibility(View.GONE);
			subject.bottomBar.setEmoji(false);
		}
	}
}
