/*
 * Stand-in for the outside ShareSDK (cn.sharesdk.framework.PlatformActionListener), written from
 * acore/logic/ThirdLoginListener and third/share/ShareActionListener. Result of a Platform action.
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
