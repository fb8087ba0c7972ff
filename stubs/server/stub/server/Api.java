// Stand-in for the app's API server: helpers the area classes share (maps, paging, generic
// list and detail routes, dates).
package stub.server;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("unchecked")
abstract class Api {
	static final int PAGE = 10;

	static Store store() {
		return ApiServer.store();
	}

	static void route(String path, ApiServer.Handler h) {
		ApiServer.route(path, h);
	}

	/** A map from key, value pairs. */
	static Map<String, Object> obj(Object... kv) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		for (int i = 0; i + 1 < kv.length; i += 2) m.put(String.valueOf(kv[i]), kv[i + 1]);
		return m;
	}

	static List<Object> arr(Object... items) {
		return new ArrayList<Object>(Arrays.asList(items));
	}

	static String s(Object o) {
		return o == null ? "" : String.valueOf(o);
	}

	static int num(Object o) {
		try {
			return o instanceof Number ? ((Number) o).intValue() : Integer.parseInt(s(o).trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static List<Map<String, Object>> maps(Object o) {
		return o instanceof List ? (List<Map<String, Object>>) o : new ArrayList<Map<String, Object>>();
	}

	static List<String> strings(Object o) {
		List<String> out = new ArrayList<String>();
		if (o instanceof List) for (Object x : (List<Object>) o) out.add(s(x));
		return out;
	}

	/** A copy holding only the given keys (missing ones as ""). */
	static Map<String, Object> pick(Map<String, Object> m, String... keys) {
		Map<String, Object> out = new LinkedHashMap<String, Object>();
		for (String k : keys) out.put(k, m.containsKey(k) && m.get(k) != null ? m.get(k) : "");
		return out;
	}

	static Map<String, Object> copy(Map<String, Object> m) {
		return new LinkedHashMap<String, Object>(m);
	}

	/** One page of a list (page from 1). */
	static <T> List<T> page(List<T> all, int page, int size) {
		int from = (page - 1) * size;
		if (from >= all.size()) return new ArrayList<T>();
		return new ArrayList<T>(all.subList(from, Math.min(all.size(), from + size)));
	}

	static <T> List<T> page(List<T> all, Req r) {
		return page(all, r.page(), r.size(PAGE));
	}

	/** True when any of the fields contains the keyword (no keyword: true). */
	static boolean matches(Map<String, Object> m, String kw, String... fields) {
		if (kw == null) return true;
		for (String f : fields) if (s(m.get(f)).contains(kw)) return true;
		return false;
	}

	/** Items of a seed list whose value under key equals the value (null value: all). */
	static List<Map<String, Object>> where(List<Map<String, Object>> list, String key, String value) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> m : list) {
			Object v = m.get(key);
			if (value == null || value.equals(s(v)) || (v instanceof List && strings(v).contains(value))) out.add(m);
		}
		return out;
	}

	/** Shapes each item with the given keys. */
	static List<Object> shape(List<Map<String, Object>> items, String... keys) {
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> m : items) out.add(pick(m, keys));
		return out;
	}

	/** Items of a list by codes, in the codes' order. */
	static List<Map<String, Object>> byCodes(List<Map<String, Object>> list, List<String> codes) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (String c : codes) {
			Map<String, Object> m = Store.find(list, "code", c);
			if (m != null) out.add(m);
		}
		return out;
	}

	/** A paged-list route over a seed list, filtered by one parameter matched against one field. */
	static ApiServer.Handler listRoute(final String seedList, final String param, final String field, final String... keys) {
		return new ApiServer.Handler() {
			@Override
			public Object handle(Req r) {
				return shape(page(where(store().list(seedList), field, r.p(param)), r), keys);
			}
		};
	}

	/** Looks an item up by the "code" parameter; unknown codes give an error answer. */
	static Map<String, Object> detail(Req r, List<Map<String, Object>> list, String what) {
		String code = r.need("code");
		Map<String, Object> m = Store.find(list, "code", code);
		if (m == null) throw ApiError.notFound(what + "\u4e0d\u5b58\u5728:" + code);
		return m;
	}

	/** A user shown in lists: {code, nick_name, nickName, img, info, lv}. */
	static Map<String, Object> customer(String code) {
		Map<String, Object> u = store().user(code);
		if (u == null) return obj("code", code, "nick_name", "\u5df2\u6ce8\u9500\u7528\u6237", "nickName", "\u5df2\u6ce8\u9500\u7528\u6237", "img", Store.IMG + "user_none.png", "info", "", "lv", "1");
		return obj("code", u.get("code"), "nick_name", u.get("nick_name"), "nickName", u.get("nick_name"), "img", u.get("img"), "info", s(u.get("info")), "lv", s(u.get("lv")));
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static Date date(String ymd) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			f.setLenient(true);
			return f.parse(ymd.trim());
		} catch (Exception e) {
			return null;
		}
	}

	static String ymd(Date d) {
		return new SimpleDateFormat("yyyy-MM-dd").format(d);
	}

	/** Whole days from a to b. */
	static int days(Date a, Date b) {
		return (int) Math.floor((b.getTime() - a.getTime()) / (double) TimeUnit.DAYS.toMillis(1));
	}

	/** "just now", "N minutes ago", "N hours ago" (in Chinese), else the date. */
	static String timeShow(String time) {
		try {
			Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
			long min = (System.currentTimeMillis() - d.getTime()) / 60000;
			if (min < 1) return "\u521a\u521a";
			if (min < 60) return min + "\u5206\u949f\u524d";
			if (min < 24 * 60) return (min / 60) + "\u5c0f\u65f6\u524d";
			return time.substring(0, 10);
		} catch (Exception e) {
			return time;
		}
	}

	/** Stage key by/yq/ch from a role "1"/"2"/"3". */
	static String stageOf(String role) {
		return "2".equals(role) ? "yq" : "3".equals(role) ? "ch" : "by";
	}
}
