/*
 * Negative-button handler for the offline-dish delete dialog. It does nothing, so the dish and the
 * list stay untouched.
 */
package amodule.user.view;

import android.content.DialogInterface;

class OfflineDishDeleteCancelListener implements DialogInterface.OnClickListener {
    final OfflineDishItemLongClickListener parent;

    OfflineDishDeleteCancelListener(OfflineDishItemLongClickListener parent){
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
