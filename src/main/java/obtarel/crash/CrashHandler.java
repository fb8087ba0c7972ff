/*
 * Takes over uncaught exceptions for the process; init must run first, as it stores the context
 * and the previous default handler before installing this instance. On a crash, handleException
 * fills deviceInfo with package, device and Build data, adds a crash kind, stack trace, uptime and
 * thread list, appends it to logArray, writes the array to a .txt file under the crash directory
 * on external storage and uploads it. A dialog is shown from a new thread and the process is
 * killed a few seconds later. uploadCrashLog resends every stored log file, and LogUploadCallback
 * deletes a file once its upload reports a code of 50 or more.
 */
package obtarel.crash;

import acore.logic.AppCommon;
import acore.tools.FileManager;
import acore.tools.LogManager;
import acore.tools.ToolsDevice;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;

import com.garretix.pregnancy.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * UncaughtException处理类,当程序发生Uncaught异常的时候,由该类来接管程序,并记录发送错误报告.
 * 
 * 获取app异常和及时上传
 * 
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	public static final String logTag = "CrashHandler";
	public final static boolean enabled = true;
	public final static String logSuffix = ".txt";
	private static final String versionNameKey = "versionName";
	private static final String versionCodeKey = "versionCode";
	private static final String imeiKey = "imei";
	private static final String channelIdKey = "channelId";
	private static final String packageNameKey = "packageName";
	/**
	 * Crash kind codes written under "kind": 9 plus the qsb argument for a main-thread stack that
	 * mentions "qsb", 8 for other main-thread crashes, 7 for "qsb" on other threads and 5
	 * otherwise.
	 */
	private static final int mainQsbKind = 9;
	private static final int mainKind = 8;
	private static final int qsbKind = 7;
	private static final int threadKind = 6;
	private static final int otherKind = 5;

	public static CrashHandler instance = new CrashHandler(); // CrashHandler实例
	public static String crashDir = "crash/"; // 存储在sdcard的崩溃目录
	Context context; // 程序的Context对象
	public Thread.UncaughtExceptionHandler defaultHandler = null;// 该实例的父级非捕获异常的处理器
	/**
	 * Shared across crashes: each handled crash appends the same deviceInfo object again, and the
	 * whole array is written each time.
	 */
	JSONArray logArray = new JSONArray();

	JSONObject deviceInfo = new JSONObject();

	private final String stackTraceKey = "STACK_TRACE";

	public CrashHandler() {
	}

	/** 获取CrashHandler实例 ,单例模式 */
	public static CrashHandler getInstance() {
		return instance;
	}

	/** 初始化 */
	public void init(Context context) {
		this.context = context;
		// The previous handler is read before this one is installed; reversed, defaultHandler
		// would point back to this instance.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
		Thread.currentThread().setUncaughtExceptionHandler(this);
	}

	/**
	 * 程序未捕获异常的处理
	 */
	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		// handleException is false only for a null throwable. Then the saved handler runs if one
		// exists; otherwise the process is killed a few seconds after the crash dialog shows.
		if (!handleException(thread, ex, 0) && defaultHandler != null) {
			// 如果用户没有处理则让系统默认的异常处理器来处理
			defaultHandler.uncaughtException(thread, ex);
		} else {
			// 留出时间显示异常对话框，然后结束进程
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
			}
			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(1);
		}
	}

	private void showCrashDialog() {
		new Thread(new CrashDialogRunnable(this)).start();
	}

	/**
	 * 自定义错误处理,收集错误信息 发送错误报告等操作均在此完成.
	 * 
	 * @param thread
	 * @param ex
	 * @return true:如果处理了该异常信息;否则返回false
	 */
	private boolean handleException(Thread thread, Throwable ex, int qsb) {
		if (ex == null)
			return false;

		// Order matters: collectAndSave reads versionName, which collectCrashDeviceInfo puts
		// first; without it deviceInfo.get throws and the record is reported instead of saved.
		collectCrashDeviceInfo(context);
		collectAndSave(thread, ex, qsb);
		showCrashDialog();
		return true;
	}

	private int collectAndSave(Thread thread, Throwable ex, int qsb) {
		// Stays 1 if building the record throws before a kind is chosen.
		int kind = 1;
		try {
			deviceInfo.put("client", "android-client-" + deviceInfo.get("versionName"));
			String stackStr = stackTraceOf(ex);
			ex.printStackTrace();
			String time = (String) FileManager.loadShared(context, "appInfo", "startTime");
			// life is seconds since the stored start time, e.g. a start 65000 ms ago gives "65";
			// with no stored time it is "999999999", and a non-numeric value throws into the outer
			// catch.
			if(!TextUtils.isEmpty(time)){
				LogManager.print("d", "life: " + (System.currentTimeMillis()-Long.valueOf(time)));
				deviceInfo.put("life", (System.currentTimeMillis()-Long.valueOf(time))/1000+"");
			}else{
				deviceInfo.put("life", "999999999");
			}
			if (thread.getName().equals("main")) {
				if (stackStr.indexOf("qsb") >= 0) {
					kind = qsb + mainQsbKind;
				} else {
					kind = mainKind;
				}
			} else {
				if (stackStr.indexOf("qsb") >= 0) {
					kind = qsbKind;
				} else {
					kind = otherKind;
				}
			}
			deviceInfo.put("kind", String.valueOf(kind));
			deviceInfo.put(stackTraceKey, stackStr);
			deviceInfo.put("runtime", threadInfoOf(thread));
			try {
				logArray.put(deviceInfo);
				// The path is relative to the external storage directory, e.g. "crash/123.txt";
				// the upload callback gets this same relative string.
				String logPath = crashDir + System.currentTimeMillis() + logSuffix;
				FileManager.saveFileToCompletePath(FileManager.getSDDir() + logPath, logArray.toString(), false);
				uploadLog(logArray.toString(), logPath);
			} catch (Exception e) {
				LogManager.reportError("存异常日志文件", e);
			}
		} catch (Exception e) {
			LogManager.reportError("组合异常日志文件", e);
		}
		return kind;
	}

	public static void uploadLog(String log, final String logPath) {
		ToolsDevice.uploadService(log, "http://crash.example/report", new LogUploadCallback(AppCommon.getMainAct(), logPath));
	}

	public void collectCrashDeviceInfo(Context ctx) {
		try {
			PackageManager pm = ctx.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				deviceInfo.put(versionNameKey, pi.versionName == null ? "not set" : pi.versionName);
				deviceInfo.put(versionCodeKey, String.valueOf(pi.versionCode));
				deviceInfo.put(imeiKey, ToolsDevice.getIMEI(ctx));
				deviceInfo.put(channelIdKey, ctx.getResources().getString(R.string.h));
				deviceInfo.put(packageNameKey, ctx.getPackageName());

				deviceInfo.put("total_memory", ToolsDevice.getTotalMemory());
				deviceInfo.put("avail_memory", ToolsDevice.getAvailMemory(ctx));
				deviceInfo.put("radio_type",ToolsDevice.getNetWorkType(ctx));
			}
		} catch (Exception e) {
			LogManager.reportError("Error while collect package info", e);
		}
		// 使用反射来收集设备信息.在Build类中包含各种设备信息,
		// 例如: 系统版本号,设备生产商 等帮助调试程序的有用信息
		Field[] fields = Build.class.getDeclaredFields();
		// Reads each static field of Build; a field that fails is reported and the loop moves on
		// to the next.
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				deviceInfo.put(field.getName(), String.valueOf(field.get(null)));
				LogManager.print("d", field.getName() + " : " + field.get(null));
			} catch (Exception e) {
				LogManager.reportError("Error while collect crash info", e);
			}
		}
	}

	/** return stacktrace from a throwable and its causes */
	private String stackTraceOf(Throwable t) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(baos);
		t.printStackTrace(ps);
		// Each cause is printed again on its own after the full trace of t.
		Throwable cause = t.getCause();
		while (cause != null) {
			cause.printStackTrace(ps);
			cause = cause.getCause();
		}

		return baos.toString();
	}

	/** return thread's information in a string */
	private String threadInfoOf(Thread t) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		PrintStream ps = new PrintStream(baos);

		// add thread info
		Thread[] threadArray = new Thread[140];
		ps.printf("Crash occures in thread: %s[%d] and is processed in thread [%d]\n", t.getName(), t.getId(), Thread
				.currentThread().getId());
		// Thread.enumerate copies at most 140 of the active threads in the current thread's group
		// and its subgroups; the count it returns bounds the loop.
		int numberOfBackThread = Thread.enumerate(threadArray);

		for (int i = 0; i < numberOfBackThread; ++i) {
			String groupName = "null";
			// A thread that has ended reports no group, shown as "null".
			ThreadGroup group = threadArray[i].getThreadGroup();
			if (group != null)
				groupName = group.getName();
			ps.printf("\tthread %d: %s[%d]@%s\n", i, threadArray[i].getName(), threadArray[i].getId(), groupName);
		}

		return baos.toString();
	}

	// 发送所有的log文件到服务器并删除log文件
	public static void uploadCrashLog() {
		// Searches subdirectories too, skipping any path containing "/."; each file's full path is
		// both uploaded and handed to the callback for deletion.
		List<String> pics = findLogFiles(FileManager.getSDDir() + crashDir, logSuffix, false);
		for (String path : pics) {
			String log = FileManager.readFile(path);
			uploadLog(log, path);
		}
	}

	/**
	 * Search a file directory,return a list contain name end with the suffix
	 * 
	 * @param path
	 *            the file dir path
	 * @param pre
	 *            the file suffix
	 * @param include
	 *            not used
	 * @return paths of the matching files
	 */
	private static List<String> findLogFiles(String path, final String pre, boolean include) {
		List<String> filelist = new ArrayList<String>();
		File[] files = (new File(path)).listFiles();
		if (files == null) {
			return filelist;
		} else {
			for (int i = 0; i < files.length; i++) {
				File file = files[i];
				if (file.isFile()) { // 判断是否为文件夹
					// Compares the last pre.length() characters of the path with the suffix.
					if (file.getPath().substring(file.getPath().length() - pre.length()).equals(pre)) {
						filelist.add(file.getPath());
					}
				} else {
					if (file.isDirectory() && (file.getPath().indexOf("/.") == -1)) { // 查看子目录
						filelist.addAll(findLogFiles(file.getPath(), pre, include));
					}
				}
			}
			return filelist;
		}
	}

}
