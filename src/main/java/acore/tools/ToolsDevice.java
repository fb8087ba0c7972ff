/*
 * Reads device and app facts from Android system services, /proc/meminfo and Build, and uses them
 * to build the report that sendCrashAndAppInfoToServer posts. The network checks share
 * getActiveNetwork, and getDevice builds on getPhoneDevice and getWindowPx. The report collects
 * the IMEI, device string, memory and network type into one JSON object, wraps it in a one-element
 * array and sends it through uploadService as the "log" form field. Nothing is cached, so each
 * call queries the system again.
 */
package acore.tools;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.LinkedHashMap;
import java.util.List;

import obtarel.basic.InternetCallback;
import obtarel.basic.ReqInternet;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 设备信息工具类：屏幕、网络、内存、键盘等
 */
public class ToolsDevice {

	/**
	 * 取屏幕尺寸（widthPixels/heightPixels）
	 */
	public static DisplayMetrics getWindowPx(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	/**
	 * dp转px
	 */
	public static int dp2px(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel. For example, 10 dp at
		// density 2.75 gives 27.5 + 0.5, which becomes 28 px.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * 显示或隐藏软键盘
	 * @param show true 显示, false 隐藏
	 */
	public static void keyboardControl(boolean show, Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (show) {
			// The view takes focus first, since the soft input is shown for that view.
			view.requestFocus();
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		} else {
			// Hiding works through the view's window token, so any view attached to the window can
			// be passed.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	private static NetworkInfo getActiveNetwork(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	/**
	 * 当前网络是否已连接
	 */
	public static boolean getNetActiveState(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		return info != null && info.isConnected();
	}

	/**
	 * 当前网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		// This checks availability only; getNetActiveState also requires the network to be
		// connected.
		return info != null && info.isAvailable();
	}

	/**
	 * 网络类型："wifi", "2G", "3G", "4G", "5G", 无网络为"none"
	 */
	public static String getNetWorkType(Context context) {
		NetworkInfo info = getActiveNetwork(context);
		if (info == null || !info.isConnected())
			return "none";
		// A connected network that is not Wi-Fi is classified by its subtype alone.
		if (info.getType() == ConnectivityManager.TYPE_WIFI)
			return "wifi";
		switch (info.getSubtype()) {
		case TelephonyManager.NETWORK_TYPE_GPRS:
		case TelephonyManager.NETWORK_TYPE_EDGE:
		case TelephonyManager.NETWORK_TYPE_CDMA:
		case TelephonyManager.NETWORK_TYPE_1xRTT:
		case TelephonyManager.NETWORK_TYPE_IDEN:
			return "2G";
		case TelephonyManager.NETWORK_TYPE_LTE:
			return "4G";
		case TelephonyManager.NETWORK_TYPE_NR:
			return "5G";
		// Every subtype not listed above, including unknown ones, is reported as "3G".
		default:
			return "3G";
		}
	}

	/**
	 * 设备号：取不到IMEI时用ANDROID_ID
	 */
	public static String getIMEI(Context context) {
		String imei = null;
		try {
			// Any exception leaves imei null, so the ANDROID_ID fallback below runs.
			imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
		} catch (Exception e) {
			// 无权限（Android 10起普通应用不能取IMEI）
		}
		if (imei == null || imei.length() == 0)
			imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// The result is never null; it is an empty string when neither source gives a value.
		return imei == null ? "" : imei;
	}

	/**
	 * 手机信息：厂商#型号#屏幕宽*高
	 */
	public static String getPhoneDevice(Context context) {
		DisplayMetrics dm = getWindowPx(context);
		// For example, maker M and model X on a 1080 × 2340 screen give "M#X#1080*2340".
		return Build.MANUFACTURER + "#" + Build.MODEL + "#" + dm.widthPixels + "*" + dm.heightPixels;
	}

	/**
	 * 设备串：android#系统版本#手机信息#（后面直接接网络类型）
	 */
	public static String getDevice(Context context) {
		// The trailing "#" leaves room for the caller to append the network type, as in
		// "android#11#M#X#1080*2340#wifi".
		return "android#" + Build.VERSION.RELEASE + "#" + getPhoneDevice(context) + "#";
	}

	/**
	 * 总内存，单位MB
	 */
	public static String getTotalMemory() {
		String total = "0";
		try {
			// 第一行形如 "MemTotal:  1877924 kB"
			BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
			// The line is split on runs of whitespace, so index 1 is the number in kB. Dividing by
			// 1024 gives MB, so 1877924 kB becomes 1833.
			String[] line = reader.readLine().split("\\s+");
			reader.close();
			total = String.valueOf(Long.parseLong(line[1]) / 1024);
		} catch (Exception e) {
			// On any failure the error is reported and "0" is returned.
			LogManager.reportError("读取总内存", e);
		}
		return total;
	}

	/**
	 * 可用内存，单位MB
	 */
	public static String getAvailMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		// availMem is in bytes; two divisions by 1024 give whole MB, rounded down.
		return String.valueOf(mi.availMem / 1024 / 1024);
	}

	/**
	 * 应用运行状态
	 * @return 0 未运行, 1 进程在但无界面, 2 有界面（前台或后台任务中）
	 */
	public static int isAppInPhone(Context context, String packageName) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Up to 100 tasks are checked. A task whose base activity belongs to the package returns 2
		// before any process is checked.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
		for (ActivityManager.RunningTaskInfo task : tasks) {
			if (task.numActivities > 0 && task.baseActivity != null && packageName.equals(task.baseActivity.getPackageName()))
				return 2;
		}
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes != null) {
			for (ActivityManager.RunningAppProcessInfo process : processes) {
				// A process counts only when its name equals the package name exactly, so a
				// process named with a ":suffix" does not match.
				if (packageName.equals(process.processName))
					return 1;
			}
		}
		return 0;
	}

	/**
	 * 手机是否安装了该应用
	 */
	public static boolean isExistApp(Context context, String packageName) {
		try {
			// Flag 0 asks for no extra data; only whether NameNotFoundException is thrown matters.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 把应用和设备信息发到异常服务器（格式同CrashHandler的日志：json数组）
	 */
	public static void sendCrashAndAppInfoToServer(Context context, String userCode) {
		JSONObject info = new JSONObject();
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			info.put("versionName", pi.versionName);
			// versionCode is stored as a string, as are the memory values below.
			info.put("versionCode", String.valueOf(pi.versionCode));
			info.put("packageName", context.getPackageName());
			info.put("userCode", userCode == null ? "" : userCode);
			info.put("imei", getIMEI(context));
			info.put("device", getDevice(context));
			info.put("total_memory", getTotalMemory());
			info.put("avail_memory", getAvailMemory(context));
			info.put("radio_type", getNetWorkType(context));
		} catch (Exception e) {
			// If any value fails, the error is reported and nothing is sent.
			LogManager.reportError("组合应用信息", e);
			return;
		}
		// The empty callback discards the answer. The body is a one-element JSON array holding the
		// info object.
		uploadService(new JSONArray().put(info).toString(), StringManager.crashReportUrl, new InternetCallback(context) {
			@Override
			public void loaded(int flag, String url, Object obj) {
			}
		});
	}

	/**
	 * 上传日志文本，参数名为log
	 */
	public static void uploadService(String log, String url, InternetCallback callback) {
		LinkedHashMap<String, String> params = new LinkedHashMap<String, String>();
		// The body carries a single form field, log.
		params.put("log", log);
		ReqInternet.in().doPost(url, params, callback);
	}
}
