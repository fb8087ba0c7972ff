/*
 * Starts version checks. toUpdate stores the activity in the static activity field, optionally
 * shows progress, and posts the package name to appVersionInfoUrl with a VersionCheckCallback.
 * getVerName reads the installed versionName and falls back to "0.0.0" when the lookup throws.
 */
package acore.logic;

import acore.override.activity.AllActivity;
import acore.tools.LogManager;
import acore.tools.StringManager;

import android.content.Context;

import obtarel.basic.InternetCallback;
import obtarel.basic.ReqInternet;
import obtarel.update.version.tools.VsOption;

import java.util.LinkedHashMap;

public class VersionOp {

	public static AllActivity activity;
	static int updateCount = 0;

	static VsOption.VersionUpdateListener listener = new VersionUpdateHandler();

	public static void autoUpdate(AllActivity act) {
		toUpdate(act, false);
	}
	
	/**
	 * 版本更新
	 *
	 * @param isManual  false 自动升级  .true 手动更新
	 */
	public static void toUpdate(AllActivity act, boolean isManual) {
		// This must be set before the request, because VersionCheckCallback reads the static field
		// rather than its own copy.
		activity = act;
		if (isManual) {
			activity.loadManager.startProgress("正在获取最新版本信息");
		}

		LinkedHashMap<String,String> map = new LinkedHashMap<String,String>();
		map.put("name", act.getPackageName());
		InternetCallback callback = new VersionCheckCallback(act, isManual, act);
		ReqInternet.in().doPost(StringManager.appVersionInfoUrl, map, callback);
	}


	/**
	 * 获取当前版本号
	 */
	public static String getVerName(Context con) {
		String verName = "0.0.0";
		try {
			verName = con.getPackageManager().getPackageInfo(con.getPackageName(), 0).versionName;
		} catch (Exception e) {
			LogManager.reportError("版本号获取异常",e);
		}
		return verName;
	}



}
