/*
 * Receives the result of the stream request started by VsOption.startDownload. On success it
 * writes the stream to cache/demoapp.apk and hands the file to VsOption.install; otherwise it
 * drops the notification and shows an error toast.
 */
package obtarel.update.version.tools;

import obtarel.update.version.container.VsFileManager;
import obtarel.update.version.container.VsNotificationUtil;
import obtarel.update.version.container.VsReqInternet;

import java.io.File;
import java.io.InputStream;

class DownloadCallback implements VsReqInternet.InternetCallback {
    final VsOption option;
    private final VsOption.VersionUpdateListener listener;

    DownloadCallback(VsOption versionUpdate, VsOption.VersionUpdateListener listener) {
        option = versionUpdate;
        this.listener = listener;
    }

    @Override
    public void loaded(int what, String url, Object object) {
        // A what above 1 counts as success. The old cache file is deleted before saving, and
        // install reports a null file to the listener.
        if (what > 1) {// 下载成功
            VsFileManager.delSDFile(VsOption.activity, listener, "cache/" + "demoapp.apk", 0);
            File saveFile = VsFileManager.saveSDFile(VsOption.activity, listener, "cache/" + "demoapp.apk", (InputStream) object, false);
            VsOption.install(listener, saveFile);
        } else {
            VsNotificationUtil.getInstance(VsOption.activity).cancelNotifaction(VsOption.NOTIFICATION_ID);
            VsTools.showToast(VsOption.activity, VsOption.activity.getString(VsGetResource.getIdByName(VsOption.activity, "string", "down_toast_error")));
        }
        // Runs on both branches, so the locked progress dialog is closed whatever the result.
        VsOption.dimiseDialog();
    }
}
