/*
 * Drives push handling for one Context. initPush registers with the push SDK, whose callback
 * objects report back into onRegisterSuccess or onRegisterFail, which store the token and set the
 * static registerResult. parsePushData turns a message's JSON extra into a Bundle, applies the
 * saved msgInform preferences and posts through notificationActivity, whose tap is routed via
 * XGClickReceiver. getXGToken reads the stored token back. registerResult and unreadCount are
 * shared by every instance in the process.
 */
package third.push;

import acore.logic.AppCommon;
import acore.logic.XHClick;
import acore.tools.FileManager;
import acore.tools.LogManager;
import acore.tools.StringManager;
import acore.tools.ToolsDevice;

import amodule.user.activity.MessageCenter;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.android.tpush.XGLocalMessage;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.android.tpush.service.cache.CacheManager;
import com.garretix.pregnancy.R;
import com.garretix.pregnancy.Welcome;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class XGPushServer {
	public Context context;
	/**
	 * Holds "" after a successful registration and the failure code as text after a failed one.
	 */
	public static String registerResult = "";
	/**
	 * Counts thread-reply notifications; nothing shown here resets it, so it keeps growing for the
	 * life of the process.
	 */
	public static int unreadCount = 0;
	
	public XGPushServer(Context context) {
		this.context = context;
	}
	//初始化信鸽推送服务
	public String initPush() {
		// 关闭logcat输出
		XGPushConfig.enableDebug(context, false);
		// 注册接口
		XGPushManager.registerPush(context.getApplicationContext(),
				new RegisterCallback(this));
		// Returns whatever registerResult holds at this point; the callback sets it when the SDK
		// reports back.
		return registerResult;
	}
	public String initPush(String AccessKey) {
		// 关闭logcat输出
		XGPushConfig.enableDebug(context, false);
		// 注册接口
		XGPushManager.registerPush(context.getApplicationContext(),AccessKey,
				new TokenRegisterCallback(this));
		return registerResult;
	}
	/**
	 * Receives the title as content, the message body as s and the JSON extra as d; when the
	 * parsed list is empty, nothing happens.
	 */
	public void parsePushData(String content,String s,String d){
		LogManager.print("i",d);
		//解析推送数据，获取相应的跳转信息
		ArrayList<Map<String, String>> list = StringManager.getListMapByJson(d);
		if (list.size()>0){//如果有数据
			Integer notify_type=0;
			String notify_value = "";
			Bundle bundle=new Bundle();
			if (list.get(0).containsKey("t") && list.get(0)!=null){
				// A non-numeric t value makes Integer.valueOf throw NumberFormatException out of
				// this method; without t the type stays 0 and matches neither case below.
				notify_type = Integer.valueOf(list.get(0).get("t"));
				bundle.putInt("notify_type",notify_type);
			}
			if(list.get(0).containsKey("d") && list.get(0).get("d")!=null){
				notify_value=list.get(0).get("d");
				// split takes a regex: for d = a/b/threadInfo.app?id=1, arr[0] is a/b/threadInfo,
				// the last slash is at 3, and the bundle gets /threadInfo while the local
				// notify_value keeps the full string.
				String[] arr = notify_value.split(".app");
				int index=-1;
				if(arr.length>0){
					index = arr[0].lastIndexOf("/");
				}
				if (index>-1){
					bundle.putString("notify_value",arr[0].substring(index));
				}else{
					bundle.putString("notify_value",arr[0]);
				}
			} 

			bundle.putString("from", "notify");
			XHClick.statisticsNotify(context,bundle,"come");
			String info = (String) FileManager.loadShared(context,"msgInform","newMSG");
			// Only type 5, or a newMSG preference that is empty or 1, goes on; the switch then
			// drops every type but 6 and 3.
			if(notify_type==5 || info=="" || info.equals("1")){
				//弹窗
				switch (notify_type) {
				case 6:
					// 私信
					if(ToolsDevice.isAppInPhone(context, context.getPackageName())<2){
						notificationActivity(context, 6, Welcome.class, bundle, notify_value, R.drawable.su, s, content,s);//最后为弹窗文字
					}else{
						notificationActivity(context, 6, MessageCenter.class, bundle,notify_value, R.drawable.su, s, content,s);//最后为弹窗文字
					}
					break;
				case 3:
					AppCommon.loginStateCount++;
					AppCommon.setNewMsgNum(AppCommon.loginStateCount + AppCommon.loginRetryCount);
					if(ToolsDevice.isAppInPhone(context, context.getPackageName())<2){
						//给通知加条数
						if (notify_value.indexOf("threadInfo.app?")>-1){
							unreadCount++;
							if (unreadCount > 1) {
								content = content + " 有" +unreadCount+"条新回复";
							}
							XGPushServer.notificationClear(context,5);
							notificationActivity(context, 5, Welcome.class, bundle, notify_value, R.drawable.su, s, content,s);//最后为弹窗文字
						}else{
							notificationActivity(context, 3, Welcome.class, bundle, notify_value, R.drawable.su, s, content,s);//最后为弹窗文字
						}
					}
					break; 
				}
			}
		}
	}
	/**
	 * Posts under id logo unless muted: type 5 always shows; otherwise a URL containing
	 * dishInfo.app?, dishList.app?, baike.app? or threadInfo.app? (split by whether it contains
	 * newsId) is suppressed when its msgInform key (caipu, menu, zhishi, quan or zan) is 2.
	 */
	public static void notificationActivity(final Context mContext,
			int logo, final Class<?> className, Bundle bundle,
			String notify_value, int icon, CharSequence tickerText,
			CharSequence contentTitle, CharSequence contentText) {
		if(bundle.getInt("notify_type")==5 || 
				 !((notify_value.indexOf("dishInfo.app?") > -1 && (FileManager.loadShared(mContext, "msgInform","caipu")!="" && FileManager.loadShared(mContext, "msgInform","caipu").equals("2")))||
						(notify_value.indexOf("dishList.app?") > -1 && (FileManager.loadShared(mContext, "msgInform","menu")!="" && FileManager.loadShared(mContext, "msgInform","menu").equals("2")))||
						(notify_value.indexOf("baike.app?") > -1 &&(FileManager.loadShared(mContext, "msgInform","zhishi")!= ""&& FileManager.loadShared(mContext, "msgInform","zhishi").equals("2")))||
						(notify_value.indexOf("threadInfo.app?") > -1 && (!notify_value.contains("newsId") && (FileManager.loadShared(mContext, "msgInform","quan")!= ""&& FileManager.loadShared(mContext, "msgInform","quan").equals("2"))))||
						(notify_value.indexOf("threadInfo.app?") > -1 && (notify_value.contains("newsId") && (FileManager.loadShared(mContext, "msgInform","zan")!= ""&& FileManager.loadShared(mContext, "msgInform","zan").equals("2")))))){
			NotificationManager manager = (NotificationManager) mContext
					.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
			Notification notification = new Notification.Builder(mContext).setContentTitle(contentTitle)
					.setContentText(contentText).getNotification();
			// Lights are always on; sound and vibration are added only when informSing and
			// informShork are 1.
			notification.defaults = Notification.DEFAULT_LIGHTS;
			String info = (String) FileManager.loadShared(mContext,"msgInform","informSing");
			String info2 = (String) FileManager.loadShared(mContext,"msgInform","informShork");
			if(info!="" && info.equals("1")){
				notification.defaults |= Notification.DEFAULT_SOUND;
			}
			if(info2!="" && info2.equals("1")){
				notification.defaults |= Notification.DEFAULT_VIBRATE;
			}
			// Assigning rather than OR-ing replaces any flags the builder set, so the notification
			// clears when tapped.
			notification.flags=Notification.FLAG_AUTO_CANCEL;
			notification.when = System.currentTimeMillis();
			notification.icon = icon;					// 自定义ICON
			notification.tickerText = tickerText;		// 提示文字
	
			Intent realIntent = null;
			// An explicit class gets the bundle plus the full URL under url; otherwise parseURL
			// handles URLs longer than 5 characters, and anything else opens Welcome and reports
			// the content.
			if (className != null){
				realIntent = new Intent();
				if (notify_value != null) {
					bundle.putString("url", notify_value);
				}
				realIntent.putExtras(bundle);
				realIntent.setClass(mContext, className);
			}else if (notify_value != null && notify_value.length() > 5) {
				realIntent = AppCommon.parseURL(mContext, bundle, notify_value);
			}else {
				realIntent = new Intent();
				realIntent.setClass(mContext, Welcome.class);
				LogManager.reportError("推送通知无法解析，默认开欢迎页："+contentTitle+"|"+contentText+"|"+notify_value,null);			
			}
			realIntent.setAction(Intent.ACTION_VIEW);
			realIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
					| Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			
			// Wrapping the real intent in a broadcast lets XGClickReceiver count the click and
			// check the target before launch.
			Intent clickIntent=new Intent(mContext,XGClickReceiver.class);
			clickIntent.putExtra("realIntent", realIntent);
			// The request code is the notification id; FLAG_CANCEL_CURRENT cancels the previous
			// PendingIntent for that id before this one is created.
			notification.contentIntent = PendingIntent
					.getBroadcast(mContext, logo, clickIntent,PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
			manager.notify(logo, notification);
			XHClick.statisticsNotify(mContext,bundle,"show");
		}
	}
	// 通知清理
	public static void notificationClear(Context context, int logo) {
		NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(logo);
	}
	// 设置一个通知
	private void scheduleLocalNotification(int month, String title, String content, HashMap<String, String> customContent) {
		// Schedules a local SDK notification for 10:00 on a day formatted yyyyMMdd; Calendar.DATE
		// adds month as a number of days.
		XGLocalMessage msg = new XGLocalMessage();
		msg.setType(2); 
		msg.setTitle(title);
		msg.setContent(content);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd");
		Date date = new Date(System.currentTimeMillis());
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, month);
		String dateString = simpleDateFormat.format(calendar.getTime());
		msg.setDate(dateString);// 设置闹钟日期
		LogManager.print("i",dateString);
		msg.setHour("10");// 设置闹钟小时
		msg.setMin("00");// 设置闹钟分钟
		msg.setCustomContent(customContent);
		XGPushManager.addLocalNotification(context.getApplicationContext(), msg);
	}
	final void onRegisterFail(Object data, int flag, String msg) {
	
	LogManager.reportError("信鸽注册_errCode_" + flag , null);
	registerResult = flag+"";
	}

	final void onRegisterSuccess(Object data) {
		// token文件不存在时保存token
		if (FileManager.ifFileModifyByCompletePath((FileManager.getDataDir()+"token"),-1) == null){
			FileManager.saveFileToCompletePath((FileManager.getDataDir()+"token"),data.toString() ,false); 
			CacheManager.getRegisterInfo(context);
		}
		// The preference token is replaced only when the saved one is shorter than 40 characters,
		// the length getXGToken treats as valid; success then clears registerResult.
		String token1 = FileManager.loadShared(context,"appInfo","token").toString();
		if (token1.length() < 40){
			Map<String,String> map = new HashMap<String,String>();
			map.put("token", data.toString());
			FileManager.saveShared(context, "appInfo", map);
			CacheManager.getRegisterInfo(context);
		}
		registerResult = "";	
	}
	//获取信鸽的token，依次从信鸽配置、xml、token文件中取
	public static String getXGToken(Context context){
		// With a null context only the token file is read; any value shorter than 40 characters is
		// passed over.
		if(context!=null){
			if (XGPushConfig.getToken(context).length() >= 40)
				return XGPushConfig.getToken(context);
			
			String token = FileManager.loadShared(context, "appInfo","token")
					.toString();
			if (token.length() >= 40) {
				return token;
			}
		}else{
			String token = FileManager.readFile(FileManager.getDataDir()+"token");
			if (token.length() >= 40) {
				return token;
			}
		}
			
		// Fixed fallback when no source holds a token of at least 40 characters.
		return "000000000000000";
		
	}
}
