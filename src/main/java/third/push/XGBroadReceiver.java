/*
 * Receives broadcasts and dispatches on the action. A pushed message is handed to a new
 * XGPushServer for parsing and possible display. A connectivity change that leaves the device
 * online runs push registration again. Every other action, and any intent with a null or empty
 * action, is ignored.
 */
package third.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * 这个类主要用来接收推送信息，以及与推送相关的系统消息
 */
public class XGBroadReceiver extends BroadcastReceiver
{
	public static String BROADCAST_ACTION_OPEN_NORMAL = "com.garretix.ACTION_OPEN_NORMAL";//普通
	public static String BROADCAST_ACTION_OPEN_SUBJECT = "com.garretix.ACTION_OPEN_SUBJECT";//专题     
	public static String BROADCAST_ACTION_OPEN_WEBURL = "com.garretix.ACTION_OPEN_WEBURL";
	/**
	 * Compared against the action; the message's title, message and extra strings become
	 * parsePushData's three arguments in that order.
	 */
	public String message="cn.jpush.android.intent.MESSAGE_RECEIVED";
	
	public String packageReplaced="android.intent.action.PACKAGE_REPLACED";
	public String packageRemoved="android.intent.action.PACKAGE_REMOVED";
	public String networkChanged="android.net.conn.CONNECTIVITY_CHANGE";
	
	@Override
	public void onReceive(Context context, Intent intent)
	{
		if (intent == null || intent.getAction() == null
				|| intent.getAction().equals("")) {
			return;
		} 
		//这里判断广播是什么事件，来触发相应的动作，如：注册、消息等事件触发
		String action = intent.getAction();  
		if (action.equals(message)) {
			// 透传消息：标题、内容和跳转数据(json)
			new XGPushServer(context).parsePushData(intent.getStringExtra("cn.jpush.android.TITLE"),
					intent.getStringExtra("cn.jpush.android.MESSAGE"), intent.getStringExtra("cn.jpush.android.EXTRA"));
		} else if(action.equals(networkChanged)) {
			// 过滤出只有在网络发生变化时收到的广播
			boolean isOnline = !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
			if(isOnline) {
				new XGPushServer(context).initPush();
			}
		}
	}
}
