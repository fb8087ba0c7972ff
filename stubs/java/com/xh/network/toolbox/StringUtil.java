/*
 * Stand-in for the outside library com.xh.network.toolbox (class StringUtil), written from
 * com/xh/network/ReqInternet.java. It splits "a=1&b=2" text into a map, makes MD5 hex names and
 * turns JSON into lists of string maps (the same rules as xh.basic.tool.UtilString).
 */
package com.xh.network.toolbox;

import android.content.Context;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import xh.basic.tool.UtilString;

public class StringUtil {

	/** Splits str at pairSign, then each pair at the first kvSign (as UtilString.getMapByString). */
	public static LinkedHashMap<String, String> getMapByString(Context context, String str, String pairSign, String kvSign) {
		return UtilString.getMapByString(str, pairSign, kvSign);
	}

	/** MD5 of str as lower-case hex: 32 characters, or the middle 16 when bit32 is false. */
	public static String toMD5(String str, boolean bit32) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) hex.append(String.format("%02x", b & 0xff));
			return bit32 ? hex.toString() : hex.substring(8, 24);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public static ArrayList<Map<String, String>> getListMapByJson(Object object) {
		return UtilString.getListMapByJson(object);
	}

}
