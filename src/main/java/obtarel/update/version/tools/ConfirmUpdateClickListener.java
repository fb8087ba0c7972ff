/*
 * Starts the update download once the user confirms on the confirmation dialog that
 * showExitConfirmDialog opens off wifi. The click closes that dialog, notifies the listener, and
 * opens and locks the shared progress dialog. It then downloads either through VsDownLoad with a
 * status-bar notification, or through option.startDownload, VsReqInternet and DownloadCallback.
 * The static state in VsOption must already be set by its constructor.
 */
package obtarel.update.version.tools;

import android.app.Dialog;
import android.os.Build;
import android.view.View;

import obtarel.update.version.container.VsDownLoad;
import obtarel.update.version.container.VsNotificationClick;
import obtarel.update.version.container.VsNotificationUtil;

class ConfirmUpdateClickListener implements View.OnClickListener {
    final VsOption option;
    private final Dialog dialog;
    private final VsOption.VersionUpdateListener listener;

    ConfirmUpdateClickListener(VsOption versionUpdate, Dialog dialog, VsOption.VersionUpdateListener listener) {
        option = versionUpdate;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        dialog.cancel();
        if (listener != null) {
            listener.onActionDown();
        }
        // Cleared so the new download starts unfinished; install sets it back to true once a file
        // exists.
        VsNotificationClick.downloadFinished = false;
        VsOption.loadManager.startProgress(
                VsOption.activity.getString(VsGetResource.getIdByName(VsOption.activity, "string", "start_progress_title")));
        // Must follow startProgress, which creates the ProgressDialog this line reaches;
        // dimiseDialog makes it cancelable again when the download ends.
        VsOption.dialog.setCancelable(false);
        try {
            // VsDownLoad is used only on SDK levels above 11, with downloadInApp set false to
            // record that path.
            if (Build.VERSION.SDK_INT > 11) {// 3.0后
                VsOption.downloadInApp = false;
                int update_toast_content_id = VsGetResource.getIdByName(VsOption.activity, "string", "update_toast_content");
                VsTools.showToast(VsOption.activity, VsOption.activity.getString(update_toast_content_id));

                VsDownLoad down = new VsDownLoad(VsOption.activity);
                int smallTitleId = VsGetResource.getIdByName(VsOption.activity, "string", "notifaction_small_title");
                VsNotificationUtil.getInstance(VsOption.activity).notifaction(VsOption.NOTIFICATION_ID, VsOption.activity.getString(smallTitleId), option.appName, option.appName + "新版", option.iconRes);
                down.startDown(VsOption.activity, listener, "update", option.appName, option.appName, option.downloadUrl, false);
            } else {
                option.startDownload(listener, option.downloadUrl);
            }
        } catch (Error e) {
            option.startDownload(listener, option.downloadUrl);
        } catch (Exception e) {
            option.startDownload(listener, option.downloadUrl);
        }
    }
}
