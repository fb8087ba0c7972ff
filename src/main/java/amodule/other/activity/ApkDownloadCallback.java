/*
 * Handles the reply to a download request. On a flag above 1 it deletes any file at a fixed cache
 * path under the SD directory, saves the returned stream there, and passes the saved file and the
 * tag to installApk. Any other flag shows a failure toast on the activity.
 */
package amodule.other.activity;

import acore.tools.FileManager;
import acore.tools.Tools;

import android.app.Activity;
import android.content.Context;

import obtarel.basic.InternetCallback;

import java.io.InputStream;

class ApkDownloadCallback extends InternetCallback {

	final RecommonedApp app;
	private final String tag;
	private final Activity activity;

	ApkDownloadCallback(RecommonedApp app, Context context, String tag, Activity activity) {
		super(context);
		this.app = app;
		this.tag = tag;
		this.activity = activity;
	}

	@Override
	public void loaded(int flag, String url, Object returnObj) {
		if (flag > 1) {
			String fileName = FileManager.getSDDir() + "cache" + "/exampleapp.apk";
			FileManager.delDirectoryOrFile(fileName, 0);
			app.installApk(FileManager.saveFileToCompletePath(fileName, (InputStream) returnObj, false), tag);
		} else {
			Tools.showToast(activity, "下载失败，请至妈妈喂养官网更新");
		}
	}
}
