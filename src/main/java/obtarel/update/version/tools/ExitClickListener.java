/*
 * Handles the exit button of the confirmation dialog: a forced update quits the whole app,
 * otherwise both the update dialog and the confirmation dialog are closed.
 */
package obtarel.update.version.tools;

import android.app.Dialog;
import android.view.View;

class ExitClickListener implements View.OnClickListener {
    final VsOption option;
    private final Dialog dialog;
    private final Dialog dialog1;

    ExitClickListener(VsOption versionUpdate, Dialog dialog, Dialog dialog1) {
        option = versionUpdate;
        this.dialog = dialog;
        this.dialog1 = dialog1;
    }

    @Override
    public void onClick(View view) {
        if (option.forceUpdate) {
            option.exitApp();
        } else {
            dialog.cancel();
            dialog1.cancel();
        }
    }
}
