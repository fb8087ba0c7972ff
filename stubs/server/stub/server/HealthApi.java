// Stand-in for the app's API server: symptoms, nutrients (elements), pregnancy-stage diet and
// eat/avoid lists, built from health.json, ingredients.json and dishes.json.
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class HealthApi extends Api {
	static final String[] DISH = {"code", "name", "img", "all_click", "favorites"};

	static void register() {
		route("/v1/diet/getSymptomInfo", new ApiServer.Handler() {
			public Object handle(Req r) {
				if ("2".equals(r.p("type"))) return element(r);
				Map<String, Object> sym = detail(r, list("symptoms"), "\u75c7\u72b6");
				String code = s(sym.get("code"));
				List<Map<String, Object>> ingres = store().list("ingredients");
				return arr(obj("name", sym.get("name"), "info", sym.get("info"), "url", "dishList.app?type=symptom&g1=" + code,
						"ingre", arr(group(byCodes(ingres, strings(sym.get("good"))), "\u5b9c\u5403"), group(byCodes(ingres, strings(sym.get("bad"))), "\u5fcc\u5403")),
						"dishs", shape(where(store().list("dishes"), "cats", code), DISH)));
			}
		});
		route("/v1/health/getElementInfo", new ApiServer.Handler() {
			public Object handle(Req r) {
				return element(r);
			}
		});
		// A pregnancy stage (yunqishipu_nav code): good and avoid ingredients plus dishes.
		route("/v1/Health/pregnancy", new ApiServer.Handler() {
			public Object handle(Req r) {
				Map<String, Object> st = detail(r, list("stages"), "\u9636\u6bb5");
				String code = s(st.get("code"));
				List<Map<String, Object>> ingres = store().list("ingredients");
				return arr(obj("name", st.get("name"), "info", st.get("info"), "url", "dishList.app?type=recommend&g1=" + code,
						"ingre", arr(group(where(ingres, "good", code), "\u5b9c\u5403"), group(where(ingres, "bad", code), "\u5fcc\u5403")),
						"dishs", shape(where(store().list("dishes"), "cats", code), DISH)));
			}
		});
		// Eat/avoid groups for a key_ingre tab: type 1 good, type 2 avoid.
		route("/v1/diet/getTabooInfo", new ApiServer.Handler() {
			public Object handle(Req r) {
				String code = detail(r, list("eat"), "\u5206\u7c7b").get("code").toString();
				List<Map<String, Object>> ingres = store().list("ingredients");
				List<Object> out = new ArrayList<Object>();
				out.add(obj("type", "1", "ingre", shape(where(ingres, "good", code), "img", "name", "info", "code")));
				out.add(obj("type", "2", "ingre", shape(where(ingres, "bad", code), "img", "name", "info", "code")));
				return out;
			}
		});
		route("/v1/diet/getElementList", new ApiServer.Handler() {
			public Object handle(Req r) {
				return shape(where(list("elements"), "group", r.need("code")), "name", "tips", "info", "code", "tag_code");
			}
		});
	}

	private static List<Map<String, Object>> list(String key) {
		return maps(store().obj("health").get(key));
	}

	/** {classify:[{name, ingre:[...]}]}: the ingredients grouped by category, one group per non-empty category. */
	private static Map<String, Object> group(List<Map<String, Object>> ingres, String label) {
		Map<String, List<Object>> byCate = new LinkedHashMap<String, List<Object>>();
		for (Map<String, Object> i : ingres) {
			String cate = cateName(s(i.get("pinyin")));
			if (!byCate.containsKey(cate)) byCate.put(cate, new ArrayList<Object>());
			byCate.get(cate).add(pick(i, "img", "name", "code", "is_eat", "info"));
		}
		List<Object> classify = new ArrayList<Object>();
		for (Map.Entry<String, List<Object>> e : byCate.entrySet()) classify.add(obj("name", label + e.getKey(), "ingre", e.getValue()));
		return obj("classify", classify);
	}

	private static String cateName(String pinyin) {
		Map<String, Object> c = Store.find(maps(store().obj("appdata").get("shicai_cate")), "code", pinyin);
		return c == null ? "\u5176\u4ed6" : s(c.get("name"));
	}

	/** A nutrient with the ingredients rich in it (by category, with taboo levels) and its dishes. */
	private static Object element(Req r) {
		Map<String, Object> e = detail(r, list("elements"), "\u8425\u517b\u7d20");
		String code = s(e.get("code"));
		Map<String, List<Object>> byCate = new LinkedHashMap<String, List<Object>>();
		for (Map<String, Object> i : where(store().list("ingredients"), "elements", code)) {
			String cate = cateName(s(i.get("pinyin")));
			if (!byCate.containsKey(cate)) byCate.put(cate, new ArrayList<Object>());
			byCate.get(cate).add(pick(i, DietApi.INGRE_ITEM));
		}
		List<Object> ingre = new ArrayList<Object>();
		for (Map.Entry<String, List<Object>> g : byCate.entrySet()) ingre.add(obj("name", g.getKey(), "data", g.getValue()));
		return arr(obj("name", e.get("name"), "info", e.get("info"), "tips", e.get("tips"), "url", "dishList.app?type=element&g1=" + code, "next", "no",
				"ingre", ingre, "dishs", shape(where(store().list("dishes"), "cats", code), DISH)));
	}
}
