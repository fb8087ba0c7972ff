/*
 * Lists recommended apps page by page and lets the user open or install them. initData binds
 * dataList to the adapter with AppViewBinder and registers it with loadManager. loadNextPage
 * requests the next page, and AppListCallback handles it. downloadApp tries the background
 * downloader first and falls back to streaming the APK through ApkDownloadCallback. installApk
 * hands the finished file to the system installer. Every download step uses notification id 550,
 * so each one updates or cancels the same notification.
 */
package amodule.other.activity;

import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.LogManager;
import acore.tools.StringManager;
import acore.tools.Tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.ListView;

import obtarel.basic.ReqInternet;
import obtarel.update.version.container.VsDownLoad;
import obtarel.update.version.container.VsNotificationUtil;

import com.garretix.pregnancy.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecommonedApp extends AllActivity {

	private ListView listView;
	AdapterSimple adapter;
	List<Map<String, String>> dataList;
	/**
	 * page starts at 0, so the first loadNextPage call requests page 1.
	 */
	int page = 0, loadedCount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity("猜你喜欢", 2, 0, R.layout.cO, R.layout.bQ);
		initViews();
		initData();
	}

	private void initData() {
		dataList = new ArrayList<Map<String, String>>();
		adapter = new AdapterSimple(listView, dataList, R.layout.bR,
				new String[] { "img", "name", "info", "url", "line" }, new int[] {
						R.id.kz, R.id.kB, R.id.kx, R.id.kD, R.id.kE, });
		adapter.setViewBinder(new AppViewBinder(this));
		loadManager.setLoading(listView, adapter, true, new AppRefreshClick(this));
	}
	private void initViews() {
		listView = (ListView) findViewById(R.id.oA);
	}

	final void loadNextPage() {
		page++;
		String url = StringManager.appListUrl + "?page=" + page;
		 ReqInternet.in().doGet(url , new AppListCallback(this, this));
	}

	private void launchApp(String AppUrl) {
		// The argument is treated as a package name, and the package manager supplies its launch
		// intent.
		Intent intent = getPackageManager().getLaunchIntentForPackage(AppUrl);
		startActivity(intent);
	}

	void downloadApp(AllActivity activity, String url, String fileName) {
		if (activity == null || url == null || fileName == null) {
			Tools.showToast(activity, "");
			return;
		}

		try {
			// Newer platforms use VsDownLoad with a notification. Older ones, and any Error or
			// Exception thrown on this path, fall back to downloadApkFile.
			if (Build.VERSION.SDK_INT > 11) {
				Tools.showToast(activity, "正在后台下载...");
				VsDownLoad vsDownLoad = new VsDownLoad(activity);
				VsNotificationUtil.getInstance(activity).notifaction(550, "开始下载", fileName, fileName, R.drawable.su);
				vsDownLoad.startDown(activity, null, "update", fileName, "download.apk", url, false);
			} else {
				downloadApkFile((Activity) activity, url, fileName);
			}
		} catch (Error | Exception e) {
			downloadApkFile((Activity) activity, url, fileName);
		}
	}
	
	private void downloadApkFile(Activity activity, String url, String fileName) {

		VsNotificationUtil.getInstance(activity).notifaction(550, "开始下载", fileName, fileName + "_download.apk",
				R.drawable.su);
		ReqInternet.in().getInputStream(url, new ApkDownloadCallback(this, this, fileName, activity));
	}
	
	final void installApk(File apkFile ,  String fileName) {
		// A null file means no downloaded package was found, so the error is reported and the
		// download notification is removed instead of starting an install.
		if(apkFile == null) {
			LogManager.reportError("没找到新版文件", null);
			VsNotificationUtil.getInstance(this).cancelNotifaction(550);
			return;
		}
		VsNotificationUtil.getInstance(this).changeProgress(550, fileName);
		Intent installIntent = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK starts the installer in its own task.
		installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		installIntent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		startActivity(installIntent);
	}

}
