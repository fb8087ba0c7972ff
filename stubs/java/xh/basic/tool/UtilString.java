/*
 * Stand-in for the outside library xh.basic (class xh.basic.tool.UtilString), written from the
 * project's callers (StringManager and direct uses). It turns JSON text into lists of string maps
 * and "a=1&b=2" text into maps, and reads single values out of JSON. StringManager hides
 * getListMapByJson with its own version of the same signature.
 */
package xh.basic.tool;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UtilString extends UtilLog {

	/**
	 * A JSONArray (object or text) gives one map per element; a JSON object gives a one-element
	 * list; elements that are not objects become {"": value}; nested values are kept as their JSON
	 * text. Null or unparsable input gives an empty list.
	 */
	public static ArrayList<Map<String, String>> getListMapByJson(Object object) {
		ArrayList<Map<String, String>> list = new ArrayList<Map<String, String>>();
		if (object == null) return list;
		JSONArray array;
		if (object instanceof JSONArray) {
			array = (JSONArray) object;
		} else if (object instanceof JSONObject) {
			array = new JSONArray();
			array.put(object);
		} else {
			String text = object.toString().trim();
			if (text.length() == 0) return list;
			try {
				array = new JSONArray(text);
			} catch (JSONException e) {
				try {
					array = new JSONArray();
					array.put(new JSONObject(text));
				} catch (JSONException e1) {
					return list;
				}
			}
		}
		for (int i = 0; i < array.length(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			Object item = array.opt(i);
			if (item instanceof JSONObject) {
				JSONObject obj = (JSONObject) item;
				Iterator<?> keys = obj.keys();
				while (keys.hasNext()) {
					String key = (String) keys.next();
					map.put(key, String.valueOf(obj.opt(key)));
				}
			} else {
				map.put("", String.valueOf(item));
			}
			list.add(map);
		}
		return list;
	}

	/** The first map of getListMapByJson(object), or an empty map when there is none. */
	public static Map<String, String> getFirstMap(Object object) {
		ArrayList<Map<String, String>> list = getListMapByJson(object);
		if (list.size() > 0) return list.get(0);
		return new HashMap<String, String>();
	}

	/** The value under key in the (first) JSON object of json, as text; null when absent. */
	public static Object getObjectForKey(Object json, String key) {
		return getFirstMap(json).get(key);
	}

	/** Splits str at lineSign, then each pair at the first sign; keys and values are URL-decoded when they can be. */
	public static LinkedHashMap<String, String> getMapByString(String str, String lineSign, String sign) {
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		if (str == null) return map;
		for (String pair : str.split(lineSign)) {
			if (pair.length() == 0) continue;
			String[] kv = pair.split(sign, 2);
			map.put(decode(kv[0].trim()), kv.length > 1 ? decode(kv[1]) : "");
		}
		return map;
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (Exception e) {
			return text;
		}
	}
}
