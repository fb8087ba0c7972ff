/*
 * Stand-in for the outside ShareSDK (cn.sharesdk.framework.PlatformDb), written from
 * acore/logic/ThirdLoginListener. A platform's sign-in data; the stand-in never signs in, so all
 * values are "".
 */
package cn.sharesdk.framework;

public class PlatformDb {
	public String getToken() {
		return "";
	}

	public String getUserId() {
		return "";
	}

	public String getUserName() {
		return "";
	}

	public String getUserIcon() {
		return "";
	}
}
