/*
 * Stand-in for the outside Tencent Weibo SDK (class MD5Tools), written from
 * obtarel/basic/InternetCallback. The MD5 digest of a text (UTF-8) as hex.
 */
package com.tencent.weibo.sdk.android.component.sso.tools;

import java.security.MessageDigest;

public class MD5Tools {
	public static String toMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
