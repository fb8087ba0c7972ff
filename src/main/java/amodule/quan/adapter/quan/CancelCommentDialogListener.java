/*
 * Negative-button handler of the reply-deletion confirm dialog: it only cancels the dialog, so no
 * delete request is sent.
 */
package amodule.quan.adapter.quan;

import android.content.DialogInterface;

class CancelCommentDialogListener implements DialogInterface.OnClickListener {
	final DeleteCommentClick parent;

	CancelCommentDialogListener(DeleteCommentClick parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
