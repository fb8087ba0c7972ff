/*
 * Stand-in for the outside library xh.basic (class xh.basic.tool.UtilLog), written from the
 * project's callers (LogManager, StringManager and direct uses). It writes the app's log lines and
 * error reports through android.util.Log.
 */
package xh.basic.tool;

import android.util.Log;

public class UtilLog {
	public static final String TAG = "xh";

	/** level: "d", "i", "w" or "e"; anything else logs at verbose level. */
	public static void print(String level, String msg) {
		if (msg == null) msg = "null";
		if ("d".equals(level)) Log.d(TAG, msg);
		else if ("i".equals(level)) Log.i(TAG, msg);
		else if ("w".equals(level)) Log.w(TAG, msg);
		else if ("e".equals(level)) Log.e(TAG, msg);
		else Log.v(TAG, msg);
	}

	/** Logs only when show is true (the caller passes its debug flag). */
	public static void print(boolean show, String level, String msg) {
		if (show) print(level, msg);
	}

	/** Reports an error; e may be null. */
	public static void reportError(String msg, Exception e) {
		if (msg == null) msg = "null";
		if (e == null) Log.e(TAG, msg);
		else Log.e(TAG, msg, e);
	}
}
