/*
 * Handles the reject button of the update dialog. The listener hears onRejectUpdate first; then a
 * forced update quits the app through exitApp, while an optional one just closes the dialog.
 */
package obtarel.update.version.tools;

import android.app.Dialog;
import android.view.View;

class RejectClickListener implements View.OnClickListener {
    final VsOption option;
    private final VsOption.VersionUpdateListener listener;
    private final Dialog dialog;

    RejectClickListener(VsOption versionUpdate, VsOption.VersionUpdateListener listener, Dialog dialog) {
        option = versionUpdate;
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onRejectUpdate();
        }
        if (option.forceUpdate) {
            option.exitApp();
        } else {
            dialog.cancel();
        }
    }
}
