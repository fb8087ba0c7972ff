/*
 * Switches the screen into editing: sets the static isPosting flag, rebuilds the image grid, calls
 * keybroadShow(false) on the bottom bar when one exists, focuses the title field and shows the
 * image table in place of the placeholder.
 */
package amodule.quan.activity.uploadSubject;

import android.view.View;

class ShowInputRunnable implements Runnable {
	final UploadSubject subject;

	ShowInputRunnable(UploadSubject uploadSubject) {
		subject = uploadSubject;
	}

	@Override
	public void run() {
		UploadSubject.isPosting = true;
		subject.refreshImageGrid();
		if (subject.bottomBar != null) {
			subject.bottomBar.keybroadShow(false);
		}
		subject.titleEdit.requestFocus();
		subject.imageTable.setVisibility(View.VISIBLE);
		subject.placeholderView.setVisibility(View.GONE);
	}
}
