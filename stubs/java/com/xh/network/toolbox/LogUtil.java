/*
 * Stand-in for the outside library com.xh.network.toolbox (class LogUtil), written from
 * com/xh/network/ReqInternet.java. It writes log lines through xh.basic.tool.UtilLog
 * (android.util.Log).
 */
package com.xh.network.toolbox;

import xh.basic.tool.UtilLog;

public class LogUtil {
	/** level: "d", "i", "w" or "e". */
	public static void print(String level, String msg) {
		UtilLog.print(level, msg);
	}
}
