/*
 * Stand-in for the outside Umeng analytics SDK (com.umeng.analytics.MobclickAgent), written from
 * acore/override/activity/AllActivity. No analytics service is rebuilt: page starts and ends are
 * written to the log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	public static void onResume(Context context) {
		Log.d("MobclickAgent", "onResume " + context.getClass().getName());
	}

	public static void onPause(Context context) {
		Log.d("MobclickAgent", "onPause " + context.getClass().getName());
	}
}
