/*
 * Stand-in for the outside XG push SDK (com.tencent.android.tpush.XGPushManager), written from
 * third/push/XGPushServer. Registration succeeds at once with the token of XGPushConfig; a local
 * notification is posted at once through NotificationManager with the message's title and
 * content (no push service or alarm scheduling is rebuilt).
 */
package com.tencent.android.tpush;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

public class XGPushManager {
	private static int nextId = 1;

	public static void registerPush(Context context, XGIOperateCallback callback) {
		XGPushConfig.registered = true;
		callback.onSuccess(XGPushConfig.token(context), 0);
	}

	public static void registerPush(Context context, String account, XGIOperateCallback callback) {
		registerPush(context, callback);
	}

	/** Posts the notification now and returns its id. */
	public static long addLocalNotification(Context context, XGLocalMessage msg) {
		int icon = context.getApplicationInfo().icon;
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
				.setContentTitle(msg.title)
				.setContentText(msg.content)
				.setAutoCancel(true)
				.getNotification();
		int id = nextId++;
		((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, notification);
		return id;
	}
}
