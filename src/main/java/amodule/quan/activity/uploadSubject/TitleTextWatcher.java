/*
 * Watches the title field. It logs a statistic once, the first time a new title gets text, and
 * shows the remaining count in topHintText when the length comes within subject.maxRetryCount of
 * subject.pollIntervalSeconds.
 */
package amodule.quan.activity.uploadSubject;

import acore.logic.XHClick;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class TitleTextWatcher implements TextWatcher {
	final UploadSubject subject;

	TitleTextWatcher(UploadSubject uploadSubject) {
		subject = uploadSubject;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The statistic is logged only when the title did not come from a failed-post restore, a
		// preset or a draft. Clearing isFirstTitleEdit keeps later edits from logging again.
		if (s.toString().length() > 0
				&& !subject.isRestoredFromFailed
				&& !subject.hasPresetTitle
				&& !subject.hasDraftTitle
				&& subject.isFirstTitleEdit) {
			subject.isFirstTitleEdit = false;
			XHClick.mapStat(subject, "uploadQuanTitle", "uploadQuanTitle", "新帖写标题", s.toString().length());
		}
		// With pollIntervalSeconds 30 and maxRetryCount 5, lengths from 25 show the hint, so a
		// length of 28 shows "2".
		if (s.toString().length() >= subject.pollIntervalSeconds - subject.maxRetryCount) {
			subject.topHintText.setText(subject.pollIntervalSeconds - s.toString().length() + "");
			subject.topHintText.setVisibility(View.VISIBLE);
		} else {
			subject.topHintText.setVisibility(View.GONE);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
