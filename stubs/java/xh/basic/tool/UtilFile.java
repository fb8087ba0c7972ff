/*
 * Stand-in for the outside library xh.basic (class xh.basic.tool.UtilFile), written from the
 * callers of acore.tools.FileManager. It reads and writes the app's data files, its folder on
 * external storage, assets and SharedPreferences.
 *
 * Set-up: the app calls UtilFile.init(context) once (FileManager.init(this) in
 * obtarel.crash.CrashApplication.onCreate). The methods that take a Context also remember it
 * when none was set. getDataDir() is <files dir>/ and getSDDir() is
 * <external storage>/<package name>/, both ending in "/".
 */
package xh.basic.tool;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

public class UtilFile extends UtilLog {
	private static Context appContext;

	public static void init(Context context) {
		appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
	}

	private static void remember(Context context) {
		if (appContext == null && context != null) init(context);
	}

	/** The app's private data folder, ending in "/". */
	public static String getDataDir() {
		return appContext.getFilesDir().getAbsolutePath() + "/";
	}

	/** The app's folder on external storage, ending in "/". */
	public static String getSDDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + appContext.getPackageName() + "/";
	}

	/** The text of the file at path, or "" when it is absent or unreadable. */
	public static String readFile(String path) {
		File file = new File(path);
		if (!file.isFile()) return "";
		try {
			return new String(readAll(new FileInputStream(file)), "UTF-8");
		} catch (IOException e) {
			reportError("readFile " + path, e);
			return "";
		}
	}

	/** Same as readFile: the file's text, "" when absent. */
	public static String loadFile(String path) {
		return readFile(path);
	}

	/** Writes (or appends) text to the file at path, creating its folders. Null on failure. */
	public static File saveFileToCompletePath(String path, String content, boolean append) {
		try {
			return saveFileToCompletePath(path, new java.io.ByteArrayInputStream((content == null ? "" : content).getBytes("UTF-8")), append);
		} catch (IOException e) {
			reportError("saveFile " + path, e);
			return null;
		}
	}

	/** Writes (or appends) the stream to the file at path, creating its folders; closes the stream. Null on failure. */
	public static File saveFileToCompletePath(String path, InputStream is, boolean append) {
		File file = new File(path);
		if (file.getParentFile() != null) file.getParentFile().mkdirs();
		OutputStream os = null;
		try {
			os = new FileOutputStream(file, append);
			byte[] buf = new byte[8192];
			int n;
			while ((n = is.read(buf)) > 0) os.write(buf, 0, n);
			return file;
		} catch (IOException e) {
			reportError("saveFile " + path, e);
			return null;
		} finally {
			close(is);
			close(os);
		}
	}

	/**
	 * The file at path when it exists and was changed within the last minutes (-1: any age);
	 * otherwise null.
	 */
	public static File ifFileModifyByCompletePath(String path, int minutes) {
		File file = new File(path);
		if (!file.exists()) return null;
		if (minutes >= 0 && System.currentTimeMillis() - file.lastModified() > minutes * 60000L) return null;
		return file;
	}

	/** The text of an asset file, or "" when it cannot be read. */
	public static String getFromAssets(Context context, String name) {
		remember(context);
		try {
			return new String(readAll(context.getAssets().open(name)), "UTF-8");
		} catch (IOException e) {
			reportError("getFromAssets " + name, e);
			return "";
		}
	}

	/** Deletes the file, or the folder with everything in it. */
	public static void delDirectoryOrFile(String path) {
		delete(new File(path));
	}

	/**
	 * Deletes the file or folder when its total size is over limitMB megabytes; 0 deletes it
	 * outright.
	 */
	public static void delDirectoryOrFile(String path, int limitMB) {
		File file = new File(path);
		if (limitMB <= 0 || size(file) > limitMB * 1024L * 1024L) delete(file);
	}

	/** The value under key in the SharedPreferences file, "" when absent; key "" gives the whole Map<String,String>. */
	public static Object loadShared(Context context, String file, String key) {
		remember(context);
		SharedPreferences sp = context.getSharedPreferences(file, Context.MODE_PRIVATE);
		if ("".equals(key)) {
			Map<String, String> map = new HashMap<String, String>();
			for (Map.Entry<String, ?> entry : sp.getAll().entrySet())
				map.put(entry.getKey(), String.valueOf(entry.getValue()));
			return map;
		}
		Object value = sp.getAll().get(key);
		return value == null ? "" : value.toString();
	}

	public static void saveShared(Context context, String file, String key, String value) {
		remember(context);
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static void saveShared(Context context, String file, Map<String, String> map) {
		remember(context);
		SharedPreferences.Editor editor = context.getSharedPreferences(file, Context.MODE_PRIVATE).edit();
		for (Map.Entry<String, String> entry : map.entrySet())
			editor.putString(entry.getKey(), entry.getValue());
		editor.commit();
	}

	public static void delShared(Context context, String file, String key) {
		remember(context);
		context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().remove(key).commit();
	}

	static byte[] readAll(InputStream is) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = is.read(buf)) > 0) out.write(buf, 0, n);
			return out.toByteArray();
		} finally {
			close(is);
		}
	}

	private static long size(File file) {
		if (file.isFile()) return file.length();
		long total = 0;
		File[] children = file.listFiles();
		if (children != null) for (File child : children) total += size(child);
		return total;
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) for (File child : children) delete(child);
		file.delete();
	}

	private static void close(java.io.Closeable c) {
		if (c == null) return;
		try {
			c.close();
		} catch (IOException e) {
			// nothing to do
		}
	}
}
