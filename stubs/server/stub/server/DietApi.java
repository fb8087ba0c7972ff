// Stand-in for the app's API server: dishes, dish lists by category, baby food and confinement
// meals, ingredients ("can I eat it"), dish and health classification.
package stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
final class DietApi extends Api {
	static final String[] DISH_ITEM = {"code", "name", "img", "burdens", "is_fine", "is_make_img", "all_click", "favorites"};
	static final String[] INGRE_ITEM = {"code", "name", "img", "info", "tips", "is_eat", "pregnant_taboo", "confinement_taboo", "lactation_taboo", "baby_taboo"};

	static void register() {
		route("/v1/diet/getDishInfo", new ApiServer.Handler() {
			public Object handle(Req r) {
				Map<String, Object> d = detail(r, store().list("dishes"), "\u83dc\u8c31");
				d.put("all_click", num(d.get("all_click")) + 1);
				Map<String, Object> x = pick(d, "code", "name", "img", "burdens", "info", "health_str", "remark", "all_click", "is_fine", "is_make_img", "burden", "makes");
				x.put("favorites", String.valueOf(num(d.get("favorites")) + favCount("dish", s(d.get("code")))));
				x.put("customer", arr(customer(s(d.get("author")))));
				// A number: the app swaps "is_fav":1 and "is_fav":2 in its offline copy of this answer.
				x.put("is_fav", store().isFav(r.userCode(), "dish", s(d.get("code"))) ? 2 : 1);
				return arr(x);
			}
		});
		// Category from g1, else type; none, "all" or an unknown category: every dish.
		route("/v1/diet/getDishList", new ApiServer.Handler() {
			public Object handle(Req r) {
				String cat = r.p("g1", r.p("type"));
				List<Map<String, Object>> list = where(store().list("dishes"), "cats", cat);
				if (cat == null || "all".equals(cat)) list = store().list("dishes");
				return shape(page(list, r), DISH_ITEM);
			}
		});
		route("/v1/diet/getFushiByJiankang", navDishes("baobao_nav"));
		route("/v1/diet/getYuezican", navDishes("yuezican_nav"));
		route("/v1/diet/getIngreList", listRoute("ingredients", "pinyin", "pinyin", INGRE_ITEM));
		// One ingredient with its incompatible foods (taboo), nutrients and related dishes.
		route("/v1/diet/getIngreInfo", new ApiServer.Handler() {
			public Object handle(Req r) {
				Map<String, Object> i = detail(r, store().list("ingredients"), "\u98df\u6750");
				Map<String, Object> x = pick(i, INGRE_ITEM);
				x.put("nutrition", i.get("nutrition"));
				x.put("eat_info", i.get("eat_info"));
				// Incompatible foods {name, info, code}: code links to the ingredient of that name ("" when none).
				List<Object> taboo = new ArrayList<Object>();
				for (Map<String, Object> t : maps(i.get("taboo"))) {
					Map<String, Object> other = Store.find(store().list("ingredients"), "name", s(t.get("name")));
					taboo.add(obj("name", t.get("name"), "info", s(t.get("info")), "code", other == null ? "" : other.get("code")));
				}
				x.put("taboo", taboo);
				x.put("type", r.p("type", "info"));
				List<Object> elements = new ArrayList<Object>();
				for (Map<String, Object> e : byCodes(maps(store().obj("health").get("elements")), strings(i.get("elements")))) {
					elements.add(pick(e, "code", "name", "tips", "tag_code"));
				}
				x.put("elements", elements);
				x.put("dishs", shape(dishesWith(s(i.get("name"))), DISH_ITEM));
				return arr(x);
			}
		});
		// Without code: the categories (first one selected) and its ingredients; with code: that category's ingredients.
		route("/v1/diet/getCanEatList", new ApiServer.Handler() {
			public Object handle(Req r) {
				List<Map<String, Object>> cates = maps(store().obj("appdata").get("shicai_cate"));
				String code = r.p("code");
				if (code != null) return canEat(where(store().list("ingredients"), "pinyin", code), r);
				List<Object> sub = shape(cates, "name", "code");
				return obj("category", arr(obj("name", "\u5168\u90e8\u98df\u6750", "selected", "true", "list", sub)),
						"list", canEat(where(store().list("ingredients"), "pinyin", s(cates.get(0).get("code"))), r));
			}
		});
		// Classification pages (type caipu or jiankang): banners plus groups of links.
		route("/v1/diet/getClassify", new ApiServer.Handler() {
			public Object handle(Req r) {
				String type = r.p("type", "caipu");
				Map<String, Object> app = store().obj("appdata");
				Map<String, Object> health = store().obj("health");
				List<Object> groups = new ArrayList<Object>();
				if ("jiankang".equals(type)) {
					List<Object> sym = new ArrayList<Object>();
					for (Map<String, Object> m : maps(health.get("symptoms"))) sym.add(obj("name", m.get("name"), "code", m.get("code"), "url", "symptom.app?type=1&code=" + m.get("code") + "&name=" + m.get("name")));
					groups.add(obj("name", "\u5e38\u89c1\u75c7\u72b6", "list", sym));
					groups.add(obj("name", "\u5173\u952e\u8425\u517b", "list", links(maps(app.get("key_element")), "elementList.app?code=")));
				} else {
					groups.add(obj("name", "\u5b55\u671f\u98df\u8c31", "list", links(maps(app.get("yunqishipu_nav")), "dishList.app?type=recommend&g1=")));
					groups.add(obj("name", "\u5b9d\u5b9d\u8f85\u98df", "list", links(maps(app.get("baobao_nav")), "fushiByJiankangInfo.app?code=")));
					groups.add(obj("name", "\u6708\u5b50\u9910", "list", links(maps(app.get("yuezican_nav")), "yuezicanInfo.app?code=")));
				}
				Object banners = ((Map<String, Object>) store().obj("ads").get("topic_banners")).get(type);
				return arr(obj("activity", banners == null ? new ArrayList<Object>() : banners, "classify", groups));
			}
		});
	}

	private static List<Object> links(List<Map<String, Object>> navs, String prefix) {
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> n : navs) out.add(obj("name", n.get("name"), "code", n.get("code"), "url", prefix + n.get("code")));
		return out;
	}

	private static List<Object> canEat(List<Map<String, Object>> items, Req r) {
		List<Object> out = new ArrayList<Object>();
		for (Map<String, Object> i : page(items, r)) out.add(obj("name", i.get("name"), "tips", i.get("tips"), "img", i.get("img"), "type", i.get("is_eat"), "code", i.get("code")));
		return out;
	}

	/** [{info, dishs}] for one tab of a navigation list in the app data; no tab's intro has a page of its own, so no url. */
	private static ApiServer.Handler navDishes(final String nav) {
		return new ApiServer.Handler() {
			public Object handle(Req r) {
				String code = r.need("code");
				Map<String, Object> n = Store.find(maps(store().obj("appdata").get(nav)), "code", code);
				if (n == null) throw ApiError.notFound("\u5206\u7c7b\u4e0d\u5b58\u5728:" + code);
				return arr(obj("info", s(n.get("info")), "dishs", shape(page(where(store().list("dishes"), "cats", code), r), DISH_ITEM)));
			}
		};
	}

	/** Dishes that list an ingredient among their burdens. */
	static List<Map<String, Object>> dishesWith(String ingredient) {
		List<Map<String, Object>> out = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> d : store().list("dishes")) if (s(d.get("burdens")).contains(ingredient)) out.add(d);
		return out;
	}

	static int favCount(String type, String code) {
		int n = 0;
		for (String f : store().favorites) if (f.endsWith("|" + type + "|" + code)) n++;
		return n;
	}
}
