/*
 * Stand-in for the outside Mob SMS SDK (cn.smssdk.SMSSDK), written from
 * amodule/user/activity/login/LoginActivity and the event handlers beside it. No SMS service is
 * rebuilt: getVerificationCode makes a 4-digit code, keeps it as the last code "sent" to that
 * phone (read it with getLastCode) and reports EVENT_GET_VERIFICATION_CODE complete to every
 * registered handler.
 */
package cn.smssdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class SMSSDK {
	public static final int EVENT_GET_SUPPORTED_COUNTRIES = 1;
	public static final int EVENT_GET_VERIFICATION_CODE = 2;
	public static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
	public static final int RESULT_COMPLETE = -1;
	public static final int RESULT_ERROR = 0;

	private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
	private static final Map<String, String> lastCodes = new HashMap<String, String>();
	private static final Random random = new Random();

	public static void initSDK(Context context, String appKey, String appSecret) {
	}

	public static synchronized void registerEventHandler(EventHandler handler) {
		if (!handlers.contains(handler)) handlers.add(handler);
	}

	public static synchronized void unregisterEventHandler(EventHandler handler) {
		handlers.remove(handler);
	}

	/** "Sends" a new code to phone (zone: country code without "+"). */
	public static void getVerificationCode(String zone, String phone) {
		String code = String.valueOf(1000 + random.nextInt(9000));
		synchronized (SMSSDK.class) {
			lastCodes.put(phone, code);
		}
		afterEvent(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, true);
	}

	/** Reports the supported countries: a list of {"zone", "rule"} maps (only China here). */
	public static void getSupportedCountries() {
		ArrayList<HashMap<String, Object>> countries = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> china = new HashMap<String, Object>();
		china.put("zone", "86");
		china.put("rule", "^1[3-9]\\d{9}$");
		countries.add(china);
		afterEvent(EVENT_GET_SUPPORTED_COUNTRIES, RESULT_COMPLETE, countries);
	}

	/** The last code "sent" to phone, or null. */
	public static synchronized String getLastCode(String phone) {
		return lastCodes.get(phone);
	}

	private static void afterEvent(int event, int result, Object data) {
		List<EventHandler> copy;
		synchronized (SMSSDK.class) {
			copy = new ArrayList<EventHandler>(handlers);
		}
		for (EventHandler handler : copy) handler.afterEvent(event, result, data);
	}
}
