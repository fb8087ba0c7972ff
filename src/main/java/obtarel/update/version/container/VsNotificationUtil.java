/*
 * A process-wide singleton that shows and updates one custom download notification. notifaction
 * builds the notification from the vs_item_notification layout, looking up each view ID by name,
 * with an indeterminate progress bar and a tap intent to VsNotificationClick. It stores the
 * Notification and the NotificationManager in fields. changeProgress and cancelNotifaction reuse
 * those fields, so they only take effect after notifaction has run in the same process; before
 * that, cancel skips its call and changeProgress swallows the failure.
 */
package obtarel.update.version.container;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import obtarel.update.version.tools.VsGetResource;

/**
 * 下载通知栏显示类。
 */
public class VsNotificationUtil {
    private Notification notification;
    private NotificationManager notificationManager;
    private static VsNotificationUtil instance = null;
    private static Context context;

    public static VsNotificationUtil getInstance(Context paramContext) {
        // Only the application context is stored, so the static field never holds an activity.
        context = paramContext.getApplicationContext();
        if (instance == null)
            instance = new VsNotificationUtil();
        return instance;
    }

    /**
     * 显示通知。
     *
     * @param id
     * @param tickerText
     * @param contentTitle
     * @param contentText
     * @param iconImage
     */
    @SuppressWarnings("deprecation")
    public void notifaction(int id, String tickerText, String contentTitle, String contentText, int iconImage) {
        notificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // The stock download icon is shown in the status bar, while iconImage only fills the
        // layout's iv_icon view.
        notification = new Notification(android.R.drawable.stat_sys_download, tickerText, System.currentTimeMillis());
        notification.flags |= Notification.FLAG_NO_CLEAR; // 表明在点击了通知栏中的"清除通知"后，此通知不清除，经常与FLAG_ONGOING_EVENT一起使用
        notification.flags |= Notification.FLAG_ONGOING_EVENT; // 将此通知放到通知栏的"Ongoing"即"正在运行"组中
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        notification.defaults = Notification.DEFAULT_LIGHTS;
        notification.contentView = new RemoteViews(context.getPackageName(),
                VsGetResource.getIdByName(context, "layout", "vs_item_notification"));
        notification.contentView.setImageViewResource(
                VsGetResource.getIdByName(context, "id", "iv_icon"), iconImage);
        notification.contentView.setTextViewText(VsGetResource.getIdByName(context,
                "id", "title"), contentTitle);
        // A max of 0, progress of 0 and the indeterminate flag give a bar that animates without
        // showing a percentage.
        notification.contentView.setProgressBar(VsGetResource.getIdByName(context, "id", "progressBar"),
                0, 0, true);
        notification.contentView.setTextViewText(VsGetResource.getIdByName(context, "id",
                "content"), contentText);
        Intent intent = new Intent(context, VsNotificationClick.class);
        // FLAG_UPDATE_CURRENT replaces any earlier intent with request code 0, and FLAG_IMMUTABLE
        // keeps the intent from being changed by the app that fires it.
        PendingIntent pIntent = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        notification.contentIntent = pIntent;  //设置Intent
        notificationManager.notify(id, notification);
    }

    /**
     * 去除通知。
     *
     * @param id
     */
    public void cancelNotifaction(int id) {
    	try {
	        if (notificationManager != null) {
	            notificationManager.cancel(id);
	        }
    	}catch (Exception e) {}
    }

    /**
     * 改变进度。
     *
     * @param id
     * @param content
     */
    public void changeProgress(int id, String content) {
    	try {
        // Switches to the done icon and a full, determinate bar (100 of 100), then reposts under
        // the same ID so the existing notification is updated in place.
        notification.icon = android.R.drawable.stat_sys_download_done;
        notification.contentView.setTextViewText(VsGetResource.getIdByName(context, "id", "content"), content);
        notification.contentView.setProgressBar(
                VsGetResource.getIdByName(context, "id", "progressBar"), 100, 100, false);
        notificationManager.notify(id, notification);
    	}catch (Exception e) {}
    }
}
