/*
 * Stand-in for the outside XG push SDK (com.tencent.android.tpush.service.cache.CacheManager),
 * written from third/push/XGPushServer, which calls getRegisterInfo and ignores the result.
 */
package com.tencent.android.tpush.service.cache;

import android.content.Context;

import com.tencent.android.tpush.XGPushConfig;

public class CacheManager {
	/** The registered device token ("" before registration). */
	public static String getRegisterInfo(Context context) {
		return XGPushConfig.getToken(context);
	}
}
