/*
 * Handles download and quit broadcasts. A tap on a download notification opens the system download
 * list through VsDownLoad. When a download finishes and its ID matches the one stored under
 * "update", the finished flag is set and downloadOk runs for notification 550. The quit action
 * cancels notification 550.
 */
package obtarel.update.version.container;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

public class VsBroadReceiver extends BroadcastReceiver {
    public String downloadClickAction = "android.intent.action.DOWNLOAD_NOTIFICATION_CLICKED";
    public String downloadCompleteAction = DownloadManager.ACTION_DOWNLOAD_COMPLETE;
    public String messageReceivedAction="cn.jpush.android.intent.MESSAGE_RECEIVED";//自定义消息用户接受透传
    public String packageReplacedAction="android.intent.action.PACKAGE_REPLACED";
    public String packageRemovedAction="android.intent.action.PACKAGE_REMOVED";
    public String connectivityChangeAction = "android.net.conn.CONNECTIVITY_CHANGE";
    public static String appQuitAction = "com.garretix.ACTION_APP_QUIT";
    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        if (paramIntent != null && paramIntent.getAction() != null
                && !paramIntent.getAction().equals("")) {
            String action = paramIntent.getAction();
            if (action.equals(downloadClickAction)) {
                new VsDownLoad(paramContext).downloadCheck("update");
            } else if (action.equals(downloadCompleteAction)) {
                if (isUpdateDownload(paramContext, paramIntent)) {
                    // Set before downloadOk, so a later tap on the notification goes to downloadOk
                    // instead of the download list.
                    VsNotificationClick.downloadFinished = true;
                    new VsDownLoad(paramContext).downloadOk(550, "update", true);
                }
            }else if(action.equals(appQuitAction)){
                VsNotificationUtil.getInstance(paramContext).cancelNotifaction(550);
            }
        }
    }

    /**
     * Compares the broadcast's download ID with the one VsDownLoad.startDown saved under "update".
     * A missing extra gives -1 and is rejected, and a missing preference gives -1, which a real ID
     * never equals, so neither case matches.
     */
    private boolean isUpdateDownload(Context context, Intent intent) {
        long completedId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        long updateId = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext())
                .getLong("update", -1);
        return completedId != -1 && completedId == updateId;
    }
}
