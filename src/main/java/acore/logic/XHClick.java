/*
 * Reports usage in two ways: events and ViewPager page times go to the Umeng SDK (MobclickAgent),
 * and page stay times are appended to the shared string statPath as name,seconds entries, followed
 * by a GET to statUrl. getStartTime and getStopTime must bracket a page's visible time, and
 * getViewPageItemStartTime and getViewPageItemStopTime do the same for a ViewPager page. Each stop
 * appends an entry, but only getStopTime and HomeKeyListener send. The first send also schedules
 * statPingRunnable on a main-thread handler 30 seconds later.
 */
package acore.logic;

import acore.tools.StringManager;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import obtarel.basic.InternetCallback;
import obtarel.basic.ReqInternet;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计：友盟事件、页面停留时间，以及自有统计服务的路径上报
 */
public class XHClick {
	/** 自有统计地址，待发的路径放在请求头"path"里 */
	static final String statUrl = "http://stat.example/s2.gif";
	/** 待发送的统计路径，发送成功或失败后清空 */
	public static String statPath = "";
	/**
	 * Bound to the main looper, so the ping task runs on the main thread whichever thread sends
	 * first.
	 */
	public static Handler statHandler = new Handler(Looper.getMainLooper());
	/** 轮询补发统计的任务，第一次上报时启动，每30秒一次 */
	public static Runnable statPingRunnable = null;

	/**
	 * Set by getStartTime; HomeKeyListener reports it as the page the user left from.
	 */
	private static String pageName = "";
	/**
	 * Stays 0 until the first getStartTime, and addStatPath records 0 seconds for that case.
	 */
	private static long pageStartTime = 0;
	/**
	 * null means no ViewPager page is open, so getViewPageItemStopTime does nothing.
	 */
	private static String viewPageName = null;
	private static long viewPageStartTime = 0;

	/**
	 * 事件统计
	 * @param event 事件
	 * @param key 属性
	 * @param value 属性值
	 */
	public static void mapStat(Context context, String event, String key, String value) {
		MobclickAgent.onEvent(context, event, eventMap(key, value));
	}

	/**
	 * 带数值的事件统计
	 */
	public static void mapStat(Context context, String event, String key, String value, int count) {
		MobclickAgent.onEventValue(context, event, eventMap(key, value), count);
	}

	public static void onEventValue(Context context, String event, String key, String value, int count) {
		mapStat(context, event, key, value, count);
	}

	private static Map<String, String> eventMap(String key, String value) {
		Map<String, String> map = new HashMap<String, String>();
		map.put(key, value);
		return map;
	}

	/**
	 * 页面开始（onResume）
	 */
	public static void getStartTime(Activity activity) {
		pageName = activity.getClass().getSimpleName();
		pageStartTime = System.currentTimeMillis();
	}

	/**
	 * 页面结束（onPause）：记下停留秒数并上报
	 */
	public static void getStopTime(Activity activity) {
		// The stopping activity's name is paired with the start time of whichever page last called
		// getStartTime.
		addStatPath(activity.getClass().getSimpleName(), pageStartTime);
		sendStat(activity, new StatResetCallback(activity));
	}

	/**
	 * ViewPager中某页开始
	 */
	public static void getViewPageItemStartTime(String name) {
		viewPageName = name;
		viewPageStartTime = System.currentTimeMillis();
		MobclickAgent.onPageStart(name);
	}

	/**
	 * ViewPager中当前页结束，时长随下次上报发送
	 */
	public static void getViewPageItemStopTime() {
		if (viewPageName != null) {
			MobclickAgent.onPageEnd(viewPageName);
			addStatPath(viewPageName, viewPageStartTime);
			viewPageName = null;
		}
	}

	/**
	 * 按下Home键：记下后立即上报
	 */
	public static void HomeKeyListener(Context context) {
		mapStat(context, "a_home", "home", pageName);
		// home is appended as an entry without seconds, for example "Main,12;home".
		statPath += (statPath.length() > 0 ? ";" : "") + "home";
		sendStat(context, new StatClearCallback(context));
	}

	/**
	 * 推送统计
	 * @param action come：收到，show：显示，click：点击
	 */
	public static void statisticsNotify(Context context, Bundle extras, String action) {
		if (extras != null) {
			// notify_type is read as an int, so a missing key reports 0.
			mapStat(context, "a_notify", action, extras.getInt("notify_type") + "");
		}
	}

	/**
	 * 分享成功统计
	 */
	public static void statisticsShare(String from, String label, String platformName) {
		Context context = AppCommon.getMainAct();
		mapStat(context, "a_share", from, platformName);
		// Only label is URL-encoded; from and platformName are sent as given.
		String params = "from=" + from + "&link=" + Uri.encode(label) + "&type=" + platformName;
		ReqInternet.in().doPost(StringManager.addShareStatisticUrl, params, new ShareStatCallback(context, from, label, platformName));
	}

	/** 路径格式：名称,秒数;名称,秒数 */
	private static void addStatPath(String name, long startTime) {
		// For example, a start at 10 000 ms and a current time of 25 800 ms give 15 seconds,
		// because integer division drops the 0.8.
		long seconds = startTime > 0 ? (System.currentTimeMillis() - startTime) / 1000 : 0;
		// ";" is added only before entries after the first: "" becomes "A,15", then "A,15;B,3".
		statPath += (statPath.length() > 0 ? ";" : "") + name + "," + seconds;
	}

	private static void sendStat(Context context, InternetCallback callback) {
		ReqInternet.in().doGet(statUrl, callback);
		// The task is scheduled only while statPingRunnable is null. It gets the application
		// context, so it holds no activity.
		if (statPingRunnable == null) {
			statPingRunnable = new StatPingTask(context.getApplicationContext());
			statHandler.postDelayed(statPingRunnable, 30000);
		}
	}
}
