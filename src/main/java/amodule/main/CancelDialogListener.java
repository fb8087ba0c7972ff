/*
 * Dialog button listener whose click only cancels the dialog it belongs to and takes no other
 * action.
 */
package amodule.main;

import android.content.DialogInterface;

 class CancelDialogListener implements DialogInterface.OnClickListener{
	final MainTab tab;
	
	 CancelDialogListener(MainTab tab) {
        this.tab = tab;
    }

	public void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
