/*
 * Dialog button listener that dismisses its dialog by cancelling it; the stored owner is not used
 * on click.
 */
package amodule.quan.view;

import android.content.DialogInterface;

class CancelDialogClick implements DialogInterface.OnClickListener {
    final BarSubjectFloorOwner owner;

    CancelDialogClick(final BarSubjectFloorOwner owner) {
        this.owner = owner;
    }

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
