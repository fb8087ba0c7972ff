/*
 * Holds one update offer (versions, description, download address, app name, icon, forced flag,
 * threshold) and drives the update flow. autoUpdate and showUpdataDialog go through
 * checkNeedUpdate, then show a dialog whose buttons use UpdateClickListener and
 * RejectClickListener. Those listeners lead to startDownload or VsDownLoad, and DownloadCallback
 * ends in install. Static fields carry state between these classes. The constructor sets activity
 * and loadManager, so it must run before any listener or static method here; dialog,
 * versionUpdateListener, apkFile and downloadInApp are written during a download.
 */
package obtarel.update.version.tools;

import acore.tools.ToolsDevice;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import obtarel.update.version.container.VsDownLoad;
import obtarel.update.version.container.VsFileManager;
import obtarel.update.version.container.VsNotificationClick;
import obtarel.update.version.container.VsNotificationUtil;
import obtarel.update.version.container.VsReqInternet;

import com.garretix.pregnancy.R;

import java.io.File;
import java.lang.reflect.Field;

public class VsOption {

	/**
	 * Shared by every notification call in the update flow, so show, progress and cancel calls all
	 * reach the same status-bar entry.
	 */
	public static final int NOTIFICATION_ID = 550;

	public static Activity activity;
	public static VsLoadManager loadManager;
	public static ProgressDialog dialog;
	/**
	 * Values passed to onUnShowDialog to say what state the version check found.
	 */
	public static final int STATUS_CACHED = 1;// 存在缓存文件
	public static final int STATUS_LATEST = 2;// 已是最新版本
	public static final int STATUS_NEEDS_UPDATE = 3;// 检测更新

	/**
	 * Set by install and read by downLoadOk so the install can be started again later.
	 */
	public static VersionUpdateListener versionUpdateListener;
	public static File apkFile;
	/**
	 * False while VsDownLoad carries the download, true while startDownload's stream request does.
	 */
	public static boolean downloadInApp = true;
	
	String downloadUrl;//下载地址
	String appName;//app名
 	int iconRes;//app图标
	private String currentVersion;
	private String newVersion;
	private String updateDesc;
	boolean forceUpdate;//是否是强制升级
	/**
	 * Minimum gap between the versions as encoded by parseVersion for an automatic check to offer
	 * the update.
	 */
	private int updateThreshold;

	/**
	 * Overwrites the static activity and creates a new loadManager bound to this instance, so the
	 * most recently built VsOption owns the shared progress dialog.
	 */
	public VsOption(Activity activity, int iconRes, String currVersion, String newVersion, String updateDesc, String downUrl, int updateThreshold, boolean forceUpdate, String appName) {
		VsOption.activity = activity;
		this.iconRes = iconRes;
		currentVersion = currVersion;
		this.newVersion = newVersion;
		this.updateDesc = updateDesc;
		downloadUrl = downUrl;
		this.forceUpdate = forceUpdate;
		this.updateThreshold = updateThreshold;
		this.appName = appName;
		loadManager = new VsLoadManager(this);
	}
	
	public void autoUpdate(VersionUpdateListener versionUpdateListener) {
		showUpdateDialog(versionUpdateListener,false);
	}
	
	/**
	 * 手动更新
	 */
	public void showUpdataDialog(VersionUpdateListener versionUpdateListener){
		showUpdateDialog(versionUpdateListener,true);
	}

	/**
	 * Returns whether the update dialog should be shown. A forced update returns true without
	 * comparing versions or notifying the listener. Otherwise a newer version is reported as
	 * STATUS_NEEDS_UPDATE, and a same or older one as STATUS_LATEST with a toast only for manual
	 * checks.
	 */
	private boolean checkNeedUpdate(VersionUpdateListener versionUpdateListener, boolean isManual){
		boolean result = false;
		int currVersion = parseVersion(currentVersion);
		int latestVersion = parseVersion(newVersion);
		if (forceUpdate) {
			result = true;
		} else {
			if(currVersion < latestVersion && versionUpdateListener != null){
				versionUpdateListener.onUnShowDialog(VsOption.STATUS_NEEDS_UPDATE);
			}
			if (currVersion >= latestVersion) {
				if(versionUpdateListener != null){
					versionUpdateListener.onUnShowDialog(VsOption.STATUS_LATEST);
				}
				if (isManual) {
					Toast.makeText(activity, "已是最新版本,无需更新", Toast.LENGTH_SHORT).show();
				}
			} else {
				
				// 版本号都用int比较 去除.号
				final String apkVersion = (String) VsFileManager.loadShared(activity, "appInfo", "apkVersion");
				// For automatic checks, a stored apkVersion equal to the latest version means that
				// file was already fetched: report STATUS_CACHED and skip the dialog.
				if(!forceUpdate && !isManual && !"".equals(apkVersion)){
					int cachedApkVersion = parseVersion(apkVersion);
					if (cachedApkVersion == latestVersion) {
						// 存在缓存文件
						if (versionUpdateListener != null) {
							versionUpdateListener.onUnShowDialog(VsOption.STATUS_CACHED);
						}
						return result;
					}
				}
				// Automatic checks skip small gaps. From 1.9.0 (1009000) to 1.10.0 (1010000) the
				// gap is 1000, so a threshold above 1000 hides the dialog; manual checks skip this
				// test.
				if (latestVersion - currVersion < updateThreshold && !isManual) {
					// 版本差过小
					if (isManual) {
						Toast.makeText(activity, "已是最新版本,无需更新", Toast.LENGTH_SHORT).show();
					}
					return result;
				}
				result = true;
			}
		}
		return result;
	}

	private void showUpdateDialog(VersionUpdateListener versionUpdateListener, boolean isManual) {
		// 初始化
		VsNotificationUtil.getInstance(activity).cancelNotifaction(NOTIFICATION_ID);
		if (!checkNeedUpdate(versionUpdateListener,isManual)) {
			return;
		}
			
		LayoutInflater inflater = LayoutInflater.from(activity);
		final RelativeLayout versionLayout = (RelativeLayout) inflater.inflate(R.layout.cT, null);
		int screenWidth = ToolsDevice.getWindowPx(activity).widthPixels;
		int screenHeight = ToolsDevice.getWindowPx(activity).heightPixels;
		
		// The content is 87% of screen width with wrapped height; on a 1080-pixel-wide screen that
		// is 939 pixels.
		RelativeLayout.LayoutParams params=new RelativeLayout.LayoutParams((int)(screenWidth*0.87),RelativeLayout.LayoutParams.WRAP_CONTENT);
		final AlertDialog dlg = new AlertDialog.Builder(activity).create();
		dlg.show();
		dlg.getWindow().setContentView(versionLayout,params);
		TextView newVersionText = (TextView) versionLayout.findViewById(R.id.vU);
		newVersionText.setText("当前版本V" + currentVersion + "，新版本V" + newVersion + "\n");
		TextView title = (TextView) versionLayout.findViewById(R.id.vO);
		title.setText(updateDesc);
		final Button updateBtn = (Button) versionLayout.findViewById(R.id.vQ);
		updateBtn.setOnClickListener(new UpdateClickListener(this, dlg, versionUpdateListener));
		
		Button rejectButton = (Button) versionLayout.findViewById(R.id.vP);
		rejectButton.setOnClickListener(new RejectClickListener(this, versionUpdateListener, dlg));
		
		// Back press and outside touches cannot close a forced update dialog, so only its buttons
		// leave it.
		if (forceUpdate) {
			// 强制更新
			dlg.setCancelable(false);
		}
	}

	/**
	 * 退出确认框
	 */
	void showExitConfirmDialog(final Dialog dialog, final VersionUpdateListener versionUpdateListener) {
		LayoutInflater inflater = LayoutInflater.from(activity);
		final RelativeLayout exitLayout = (RelativeLayout) inflater.inflate(R.layout.cS, null);

		final AlertDialog dlg = new AlertDialog.Builder(activity).create();
		dlg.show();
		dlg.getWindow().setContentView(exitLayout);

		// ExitClickListener gets the update dialog passed in plus this new one so it can close
		// both, while ConfirmUpdateClickListener closes only the new one before downloading.
		Button exitButton = (Button) exitLayout.findViewById(R.id.vK);
		exitButton.setOnClickListener(new ExitClickListener(this, dialog, dlg));
		
		Button confirmButton = (Button) exitLayout.findViewById(R.id.vL);
		confirmButton.setOnClickListener(new ConfirmUpdateClickListener(this, dlg, versionUpdateListener));
	}

	/** 退出程序 */
	final void exitApp() {
		// Cancels the notification and stops the update download first, so this cleanup runs
		// before killProcess ends the process.
		onExitApp(activity);
		android.os.Process.killProcess(android.os.Process.myPid());
		System.exit(1);
	}

	
	/**
	 * Stream download path: sets downloadInApp and posts the notification and toast. It then
	 * requests the address through VsReqInternet with a DownloadCallback that saves and installs
	 * the file.
	 */
	void startDownload(VersionUpdateListener versionUpdateListener, String downloadUrl) {
		
		VsOption.downloadInApp = true;
		int smallTitleId = VsGetResource.getIdByName(activity, "string", "notifaction_small_title");
		VsNotificationUtil.getInstance(activity).notifaction(NOTIFICATION_ID, activity.getString(smallTitleId), appName, appName+"新版", iconRes);
		int update_toast_content = VsGetResource.getIdByName(activity, "string", "update_toast_content");
		VsTools.showToast(activity, activity.getString(update_toast_content));
		VsReqInternet.getInputStream(versionUpdateListener, downloadUrl, new DownloadCallback(this, versionUpdateListener));
	}

	/**
	 * Only onError must be implemented; every other callback has an empty default.
	 */
	public static abstract class VersionUpdateListener {
		public abstract void onError(Exception msg);
		
		public void onUnShowDialog(int what) {}
		public void onActionDown() {}
		public void onLaterUpdate() {}
		public void onRejectUpdate() {}
		public void onStart(boolean is){}
		public void onComplete(boolean is){}
		public void onDownError(boolean is){}
	}
	
	/**
	 * With no file, the listener gets onError and the notification is cancelled. Otherwise the
	 * notification is marked done and the package installer is opened through ACTION_VIEW on a
	 * file Uri, with FLAG_ACTIVITY_NEW_TASK.
	 */
	public static void install(VersionUpdateListener versionUpdateListener, File apkFile) {
		VsOption.versionUpdateListener = versionUpdateListener;
		VsOption.apkFile = apkFile;
		if (apkFile == null) {
			if (null != versionUpdateListener)
				versionUpdateListener.onError(new Exception("没找到新版文件"));
			VsNotificationUtil.getInstance(activity).cancelNotifaction(NOTIFICATION_ID);
		} else {
			VsNotificationClick.downloadFinished = true;
			VsNotificationUtil.getInstance(activity).changeProgress(NOTIFICATION_ID, "下载完成");
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
			activity.startActivity(intent);
		}
	}

	/**
	 * Repeats install with the listener and file kept by the last install, and does nothing until
	 * an install has run with a file.
	 */
	public static void downLoadOk() {
		if(versionUpdateListener != null && apkFile != null){
			install(versionUpdateListener, apkFile);
		}
	}

	/**
	 * Encodes up to three dot-separated parts, each left-padded to three digits, into one int so
	 * versions compare numerically. For example, 1.10.0 becomes 001010000, or 1010000, and 1.9.0
	 * becomes 1009000, so 1.10.0 is greater. Parts after the third are ignored.
	 */
	private int parseVersion(String version) {
		version = version.replace('.',',');
		int result = 3;
		String[] strArray = version.split(",");
		String vaild = "";
		for(int i = 0; i < strArray.length; i ++){
			if(i < 3){//最多比较3位，每位补足3个数字，1.10.0大于1.9.0
				vaild += ("000" + strArray[i]).substring(strArray[i].length());
			}
		}
		// Stays 3 only when the split yields no parts, as for a version made only of dots; an
		// empty string encodes to 000, which is 0.
		if(!vaild.isEmpty()){
			result = Integer.parseInt(vaild);
		}
		return result;
	}

	private void dismissDialogForce(DialogInterface dialog) {
		try {
			// Sets the mShowing field declared on the dialog class's superclass to false through
			// reflection; a failure is only printed.
			Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
			field.setAccessible(true);
			field.set(dialog, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void dimiseDialog() {
		if (dialog != null) {
			// Made cancelable again first, undoing the lock set when the download started, then
			// closed and cleared through loadManager.
			dialog.setCancelable(true);
			loadManager.dismissProgress();
		}
	}

	public static void onExitApp(Activity activity) {
		VsNotificationUtil.getInstance(activity).cancelNotifaction(NOTIFICATION_ID);;
		// Stops the VsDownLoad task under the key "update", the same key the click listeners pass
		// to startDown.
		VsDownLoad down = new VsDownLoad(activity);
		down.downloadStop("update");
	}
}
