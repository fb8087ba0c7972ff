/*
 * Keeps the logged-in user in the static userInfo map, mirrors it in the shared preferences file,
 * and sends each account action as a POST with its own callback class. isLogin is true only when
 * userInfo holds a non-empty userCode. saveUserInfo stores the first record of an answer, either
 * replacing the user or merging into it, and handleLoginData adds push registration and closing
 * the login page. logout clears memory and the saved file before it tells the server. For
 * third-party login, the static fields loginActivity, platformName and thirdPartyType carry state
 * from loginByThrid to the handling of the platform's answer.
 */
package acore.logic;

import acore.tools.FileManager;
import acore.tools.StringManager;

import amodule.main.MainTab;
import amodule.user.activity.login.LoginActivity;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.View;

import obtarel.basic.ReqInternet;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import third.push.XGPushServer;

/**
 * 登录管理：当前用户信息，以及登录、注册、找回密码、马甲切换、退出等账号请求。
 * The user lives in userInfo and, saved, in the "common" shared preferences; its userCode goes
 * to the server as a cookie (InternetCallback). The requests use the callbacks beside this class.
 */
public class LoginManager {

	/** 保存用户信息的shared文件 */
	public static final String SHARED_FILE = FileManager.COMMON_KEY;

	/** 当前用户信息：userCode（cookie）、code（用户id）、nickName等 */
	public static Map<String, String> userInfo = new HashMap<String, String>();

	/** 正在进行第三方登录的页面，AuthHandlerCallback用它 */
	public static LoginActivity loginActivity;
	/** 第三方平台的中文名（提示用） */
	public static String platformName = "";
	/** 第三方类型，发给服务端：qq、wechat、sina */
	public static String thirdPartyType = "";

	/**
	 * Only userCode decides this; other keys left in userInfo do not count.
	 */
	public static boolean isLogin() {
		String userCode = userInfo.get("userCode");
		return userCode != null && userCode.length() > 0;
	}

	/** 服务端is_manager为"2"的用户是管理员 */
	public static boolean isManager() {
		return isLogin() && "2".equals(userInfo.get("is_manager"));
	}

	/**
	 * 用保存的userCode自动登录；没有保存的用户时什么都不做。
	 * The saved user is restored at once, so the request already carries its userCode; a refusal
	 * logs out (LoginCallback).
	 */
	public static void loginByAuto(Activity act) {
		if (act == null)
			return;
		@SuppressWarnings("unchecked")
		Map<String, String> saved = (Map<String, String>) FileManager.loadShared(act, SHARED_FILE, "");
		String userCode = saved.get("userCode");
		// A saved userCode of length 0 or 1 is treated as no user, so nothing is restored and no
		// request is sent.
		if (userCode == null || userCode.length() <= 1)
			return;
		// Saved values overwrite matching keys in memory; keys held only in memory are kept.
		userInfo.putAll(saved);
		ReqInternet.in().doPost(StringManager.userUrl, "type=autoLogin&p1=" + userCode, new LoginCallback(act, act));
	}

	/** 账号密码登录 */
	public static void loginByAccount(LoginActivity act, String account, String password) {
		act.loadingLayout.setVisibility(View.VISIBLE);
		// Account and password are URL-encoded. loginByPhone sends phone, code and country code as
		// given.
		String params = "type=login&p1=" + Uri.encode(account) + "&p2=" + Uri.encode(password);
		ReqInternet.in().doPost(StringManager.userUrl, params, new LoginToastCallback(act, act));
	}

	/** 手机号加验证码登录（p2=1：登录；注册时的验证是p2=2） */
	public static void loginByPhone(LoginActivity act, String phone, String verifyCode, String countryCode) {
		String params = "type=phoneLogin&p1=" + phone + "&p2=1&p3=" + verifyCode + "&p4=" + countryCode;
		ReqInternet.in().doPost(StringManager.userUrl, params, new LoginToastCallback(act, act));
	}

	/**
	 * 第三方登录：1 QQ，2 微信，3 新浪微博。
	 * ThirdLoginListener builds the request from the platform's answer and AuthHandlerCallback
	 * passes it on to loginByAccessToken.
	 */
	public static void loginByThrid(LoginActivity act, int type) {
		loginActivity = act;
		String platform;
		// Any type other than 1 or 2 falls to the default branch, so 0 or 4 both log in with Sina
		// Weibo.
		switch (type) {
			case 1:
				platform = "QQ";
				platformName = "QQ";
				thirdPartyType = "qq";
				break;
			case 2:
				platform = "Wechat";
				platformName = "微信";
				thirdPartyType = "wechat";
				break;
			default:
				platform = "SinaWeibo";
				platformName = "新浪微博";
				thirdPartyType = "sina";
				break;
		}
		act.loadingLayout.setVisibility(View.VISIBLE);
		// The SDK is initialised on each call, before the platform is looked up.
		ShareSDK.initSDK(act);
		Platform plat = ShareSDK.getPlatform(act, platform);
		// A Handler built without a Looper binds to the calling thread's looper, so this method
		// must be called from a thread that has one.
		plat.setPlatformActionListener(new ThirdLoginListener(new Handler(new AuthHandlerCallback())));
		// This starts the platform request; its result goes to the listener set above.
		plat.showUser(null);
	}

	/** 第三方授权后登录（或已登录时绑定），params为ThirdLoginListener拼好的参数 */
	public static void loginByAccessToken(LoginActivity act, String params) {
		ReqInternet.in().doPost(StringManager.userUrl, params, new LoginWelcomeCallback(act, act));
	}

	/** 手机号注册（验证码已在上一步验证） */
	public static void registerByPhone(LoginActivity act, String phone, String nickName, String password,
			String confirmPassword, String countryCode) {
		// Nickname and both passwords are encoded; phone and country code are sent as given.
		String params = "type=register&p1=" + phone + "&p2=" + Uri.encode(nickName) + "&p4=" + countryCode
				+ "&p5=" + Uri.encode(password) + "&p6=" + Uri.encode(confirmPassword);
		ReqInternet.in().doPost(StringManager.userUrl, params, new RegisterToastCallback(act, act));
	}

	/** 找回（重设）密码，params为"type=retpwd&p1=…"，成功后以返回的用户登录 */
	public static void findPwd(LoginActivity act, String params) {
		ReqInternet.in().doPost(StringManager.userUrl, params, new ModifyInfoCallback(act, act));
	}

	/** 改本地用户信息的一项并保存 */
	public static void modifyUserInfo(Context context, String key, String value) {
		// A null value is stored as an empty string, so neither userInfo nor the saved file holds
		// null for this key.
		if (value == null)
			value = "";
		userInfo.put(key, value);
		FileManager.saveShared(context, SHARED_FILE, key, value);
	}

	/** 管理员切换到马甲账号 */
	public static void switchVest(LoginActivity act, String code) {
		ReqInternet.in().doPost(StringManager.deposeMajiaLoginUrl, "code=" + code, new MyManagerLoginCallback(act, act));
	}

	/**
	 * 退出登录：清掉内存和保存的用户，通知服务端（PostLoginCallback 收尾）。
	 */
	public static void logout(Activity act) {
		// userCode is read before the clear, because the server request that follows still needs
		// it.
		String userCode = userInfo.get("userCode");
		userInfo.clear();
		clearSaved(act);
		// A missing userCode is sent as an empty parameter, not as "null".
		ReqInternet.in().doPost(StringManager.setUserOutUrl, "userCode=" + (userCode == null ? "" : userCode),
				new PostLoginCallback(act, act));
	}

	/**
	 * 保存服务端返回的用户（返回数据的第一项）。
	 * An answer with another userCode is a new login and replaces the user; any other answer
	 * (user data such as MainMine's) is merged into it.
	 */
	public static void saveUserInfo(Context context, Object data) {
		// Only the first record of the parsed list is used, and an empty list leaves the user
		// untouched.
		ArrayList<Map<String, String>> list = StringManager.getListMapByJson(data);
		if (list.size() == 0)
			return;
		Map<String, String> map = list.get(0);
		// An answer without a userCode key is always merged. With one, for example a stored "a1"
		// and an answered "b2", memory and file are cleared before the merge so no key of the old
		// user remains.
		if (map.containsKey("userCode") && !map.get("userCode").equals(userInfo.get("userCode"))) {
			userInfo.clear();
			clearSaved(context);
		}
		userInfo.putAll(map);
		// The whole merged map is written back, so the file matches memory after each save.
		FileManager.saveShared(context, SHARED_FILE, userInfo);
	}

	/**
	 * 登录后的处理：推送按用户注册。
	 */
	public static void handleUserInfo(Context context, Object data) {
		// Push registration is keyed on code, not userCode; without a code nothing is registered.
		String code = userInfo.get("code");
		if (code != null && code.length() > 0)
			new XGPushServer(context).initPush(code);
	}

	/**
	 * 登录页拿到用户后：保存、处理，并关掉登录页（下面的登录页在onResume时按closeLevel关掉）。
	 */
	public static void handleLoginData(LoginActivity act, Object data) {
		saveUserInfo(act, data);
		// If the answer gave no userCode, the page stays open and nothing more is done.
		if (!isLogin())
			return;
		handleUserInfo(act, data);
		// This is set before finish, so the value is already in place when the page below resumes.
		MainTab.closeLevel = act.level;
		act.finish();
	}

	private static void clearSaved(Context context) {
		@SuppressWarnings("unchecked")
		Map<String, String> saved = (Map<String, String>) FileManager.loadShared(context, SHARED_FILE, "");
		// Every saved key is deleted one by one, including keys that userInfo no longer holds.
		for (String key : saved.keySet())
			FileManager.delShared(context, SHARED_FILE, key);
	}
}
