/*
 * Stand-in for the outside Umeng analytics SDK (com.umeng.analytics.MobclickAgent), written from
 * acore/override/activity/AllActivity. No analytics service is rebuilt: page starts and ends are
 * written to the log, and so are events.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
	public static void onResume(Context context) {
		Log.d("MobclickAgent", "onResume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.d("MobclickAgent", "onPause " + context.getClass().getName());
	}

	public static void onEvent(Context context, String event, Map<String, String> values) {
		Log.d("MobclickAgent", "onEvent " + event + " " + values);
	}

	public static void onEventValue(Context context, String event, Map<String, String> values, int value) {
		Log.d("MobclickAgent", "onEventValue " + event + " " + values + " " + value);
	}

	public static void onPageStart(String page) {
		Log.d("MobclickAgent", "onPageStart " + page);
	}

	public static void onPageEnd(String page) {
		Log.d("MobclickAgent", "onPageEnd " + page);
	}
}
