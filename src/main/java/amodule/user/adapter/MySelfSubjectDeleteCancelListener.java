/*
 * Negative-button handler for the subject delete dialog. It does nothing, so choosing it just
 * closes the dialog and leaves the list unchanged.
 */
package amodule.user.adapter;

import android.content.DialogInterface;

class MySelfSubjectDeleteCancelListener implements DialogInterface.OnClickListener {
    final DeleteLongClickListener owner;

    MySelfSubjectDeleteCancelListener(DeleteLongClickListener owner){
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
	}
}
