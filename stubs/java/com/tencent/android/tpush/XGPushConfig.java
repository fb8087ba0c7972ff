/*
 * Stand-in for the outside XG push SDK (com.tencent.android.tpush.XGPushConfig), written from
 * third/push/XGPushServer. No push service is rebuilt: the device token is a fixed 40-character
 * hex text made from the package name, given out once registerPush has run ("" before).
 */
package com.tencent.android.tpush;

import android.content.Context;

import java.security.MessageDigest;

public class XGPushConfig {
	static boolean registered;

	public static void enableDebug(Context context, boolean debug) {
	}

	/** The device token, or "" before registration. */
	public static String getToken(Context context) {
		return registered ? token(context) : "";
	}

	static String token(Context context) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(context.getPackageName().getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
