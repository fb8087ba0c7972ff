/*
 * Dialog button handler that closes its dialog through cancel(), which also runs any cancel
 * listener set on that dialog.
 */
package amodule.quan.adapter.quan;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final AdapterQuanShowSubject subject;

	CancelDialogListener(AdapterQuanShowSubject subject) {
		this.subject = subject;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
