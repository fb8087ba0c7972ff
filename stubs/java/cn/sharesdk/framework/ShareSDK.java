/*
 * Stand-in for the outside ShareSDK (cn.sharesdk.framework.ShareSDK), for the app's share bar and
 * third-party sign-in. Hands out a Platform per name (for example "Wechat", "QQ", "SinaWeibo").
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {
	public static void initSDK(Context context) {
	}

	public static Platform getPlatform(Context context, String name) {
		return new Platform(context, name);
	}
}
