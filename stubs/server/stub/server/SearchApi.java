// Stand-in for the app's API server: search over the seed data and the forum state by keyword,
// per type (shicai, caipu, jiankang, zhishi, quan, customer) or all at once; hot words.
package stub.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
final class SearchApi extends Api {
	static final String[] TYPES = {"shicai", "caipu", "jiankang", "zhishi", "customer", "quan"};
	/** How many of each type the "all" page gets (one more than it shows, so it offers "more"). */
	static final int[] ALL_COUNT = {2, 6, 2, 4, 4, 4};

	static void register() {
		route("/v1/so/getSoData", new ApiServer.Handler() {
			public Object handle(Req r) {
				String word = r.need("s");
				String type = r.p("type", "all");
				List<String> words = words(word);
				Map<String, Object> out = obj("fenci", words);
				if ("all".equals(type)) {
					Map<String, Object> urls = obj();
					for (int i = 0; i < TYPES.length; i++) {
						List<Object> found = find(TYPES[i], words, r);
						if (found.isEmpty()) continue;
						out.put(TYPES[i], page(found, 1, ALL_COUNT[i]));
						urls.put(TYPES[i], "so.app?type=" + TYPES[i] + "&s=" + word);
					}
					out.put("url", arr(urls));
					out.put("next", "no");
					return arr(out);
				}
				if (!Arrays.asList(TYPES).contains(type)) throw new ApiError(6, "\u672a\u77e5\u7c7b\u578b:" + type);
				out.put(type, page(find(type, words, r), r));
				if ("caipu".equals(type)) out.put("the_ingre", theIngre(word, r.page()));
				if ("jiankang".equals(type)) out.put("url", "symptom.app?type=1&s=" + word);
				return arr(out);
			}
		});
		route("/v1/so/getHotWord", new ApiServer.Handler() {
			public Object handle(Req r) {
				// Each "change" asks the next page; pages of 9 wrap around the list. The bar already shows the first 9
				// (hot_so of the app data), so page 1 starts after them.
				List<String> all = strings(store().obj("appdata").get("hot_so"));
				List<Object> out = new ArrayList<Object>();
				int size = r.size(9);
				for (int i = 0; i < Math.min(size, all.size()); i++) out.add(all.get((r.page() * size + i) % all.size()));
				return out;
			}
		});
		// Legacy search (type xiangke: incompatible foods; caidan: dish menus).
		route("/so5/getSoData", new ApiServer.Handler() {
			public Object handle(Req r) {
				List<String> words = words(r.need("s"));
				List<Object> out = new ArrayList<Object>();
				if ("xiangke".equals(r.p("type"))) {
					for (Map<String, Object> i : store().list("ingredients")) {
						for (Map<String, Object> t : maps(i.get("taboo"))) {
							if (any(words, s(i.get("name")) + s(t.get("name")))) out.add(obj("type", "\u76f8\u514b", "table_name", i.get("name"), "content", i.get("name") + "+" + t.get("name") + "\uff1a" + t.get("info")));
						}
					}
				} else {
					for (Object o : find("caipu", words, r)) {
						Map<String, Object> d = (Map<String, Object>) o;
						out.add(obj("code", d.get("code"), "name", d.get("name"), "allClick", d.get("all_click"), "img1", d.get("img"), "img2", d.get("img"), "img3", d.get("img")));
					}
				}
				return page(out, r);
			}
		});
	}

	/** The keyword and its space-separated parts. */
	static List<String> words(String word) {
		List<String> out = new ArrayList<String>();
		out.add(word.trim());
		for (String w : word.trim().split("\\s+")) if (!out.contains(w) && !w.isEmpty()) out.add(w);
		return out;
	}

	private static boolean any(List<String> words, String text) {
		for (String w : words) if (text.contains(w)) return true;
		return false;
	}

	private static boolean hit(Map<String, Object> m, List<String> words, String... fields) {
		for (String f : fields) if (any(words, s(m.get(f)))) return true;
		return false;
	}

	static List<Object> find(String type, List<String> words, Req r) {
		List<Object> out = new ArrayList<Object>();
		if ("shicai".equals(type)) {
			for (Map<String, Object> i : store().list("ingredients")) if (hit(i, words, "name", "info", "tips")) out.add(pick(i, DietApi.INGRE_ITEM));
		} else if ("caipu".equals(type)) {
			for (Map<String, Object> d : store().list("dishes")) if (hit(d, words, "name", "burdens", "info")) out.add(pick(d, DietApi.DISH_ITEM));
		} else if ("jiankang".equals(type)) {
			for (Map<String, Object> m : maps(store().obj("health").get("symptoms"))) {
				if (!hit(m, words, "name", "info")) continue;
				Map<String, Object> x = pick(m, "code", "name", "info");
				x.put("ingres", shape(byCodes(store().list("ingredients"), strings(m.get("good"))), "name", "code"));
				out.add(x);
			}
		} else if ("zhishi".equals(type)) {
			for (Map<String, Object> a : store().list("articles")) if (hit(a, words, "title", "content")) out.add(pick(a, "code", "title", "content", "img", "class_name", "all_click"));
		} else if ("quan".equals(type)) {
			for (Map<String, Object> t : store().threads) if (hit(t, words, "title", "content")) out.add(QuanApi.item(t, r));
		} else if ("customer".equals(type)) {
			String me = r.userCode();
			for (Map<String, Object> u : store().users) {
				if (!hit(u, words, "nick_name", "info")) continue;
				Map<String, Object> c = customer(s(u.get("code")));
				c.put("followed", UserApi.folState(me, s(u.get("code"))));
				out.add(c);
			}
		}
		return out;
	}

	/** The ingredient named exactly by the keyword, for the dish results' header; "" when none. */
	private static Object theIngre(String word, int page) {
		Map<String, Object> i = Store.find(store().list("ingredients"), "name", word.trim());
		if (i == null || page > 1) return "";
		return arr(obj("code", i.get("code"), "name", i.get("name"), "img", i.get("img"), "has_taboo", "1",
				"info", arr(obj("info", s(i.get("eat_info")).isEmpty() ? i.get("info") : i.get("eat_info"))),
				"nbnc", arr(pick(i, "pregnant_taboo", "confinement_taboo", "lactation_taboo", "baby_taboo"))));
	}
}
