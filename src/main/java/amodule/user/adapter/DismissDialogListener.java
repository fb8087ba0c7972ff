/*
 * Dialog button handler with an empty body; an AlertDialog closes itself after a button click, so
 * nothing more is done here.
 */
package amodule.user.adapter;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {
    final PositionClickListener owner;

    DismissDialogListener(PositionClickListener owner ) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {}
}
