// Stand-in for the app's API server: home index data for each stage (by/yq/ch), the stage
// history (baby and mother changes), surprise page, topic banners and the activity list.
package stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
final class HomeApi extends Api {
	static void register() {
		route("/v1/index/getDataV1", new ApiServer.Handler() {
			public Object handle(Req r) {
				String tpl = r.p("tpl", stageOf(r.pregInfo()[0]));
				List<Map<String, Object>> sections = maps(store().obj("index").get(tpl));
				if (sections.isEmpty()) throw new ApiError(4, "\u672a\u77e5\u9636\u6bb5:" + tpl);
				List<Object> out = new ArrayList<Object>();
				for (Map<String, Object> sec : sections) {
					List<Object> list = section(sec, tpl, r);
					if (list.isEmpty()) continue;
					out.add(obj("label", sec.get("label"), "name", s(sec.get("name")), "code", s(sec.get("code")), "url", s(sec.get("url")), "list", list));
				}
				return out;
			}
		});
		route("/v1/activity/jingxi", new ApiServer.Handler() {
			public Object handle(Req r) {
				Map<String, Object> j = (Map<String, Object>) store().obj("ads").get("jingxi");
				return arr(obj("url", j.get("url"), "jingxi", j.get("list")));
			}
		});
		// Topic banners by type (baike_class, caipu, jiankang): [{activity:[{img, url}]}].
		route("/v1/activity/getBanner", new ApiServer.Handler() {
			public Object handle(Req r) {
				Map<String, Object> all = (Map<String, Object>) store().obj("ads").get("topic_banners");
				Object list = all.get(r.need("type"));
				return arr(obj("activity", list == null ? new ArrayList<Object>() : list));
			}
		});
		route("/v1/activity/getActivityList", listRoute("activities", "state", "state", "code", "name", "img", "time", "all_click", "state", "type", "url"));
		// Changes per week (type 1/3 pregnancy, 2/4 after birth; 1/2 mother, 3/4 baby), mark 2 = now, with a picture.
		route("/v1/diet/getProcessList", new ApiServer.Handler() {
			public Object handle(Req r) {
				int type = num(r.p("type", "3"));
				String stage = type == 1 || type == 3 ? "yq" : "ch";
				boolean mother = type == 1 || type == 2;
				int week = currentWeek(stage, r);
				List<Object> out = new ArrayList<Object>();
				for (Map<String, Object> w : maps(store().obj("weeks").get(stage))) {
					int from = num(w.get("from")), to = num(w.get("to"));
					String mark = week > to ? "1" : week >= from ? "2" : "3";
					String range = "yq".equals(stage) ? "\u5b55" + from + "-" + to + "\u5468" : to > 1000 ? "\u51fa\u751f" + from + "\u5468\u4ee5\u540e" : "\u51fa\u751f" + from + "-" + to + "\u5468";
					out.add(obj("name", w.get("name"), "info", mother ? w.get("change") : w.get("info"), "date", range, "mark", mark, "img", Store.IMG + (mother ? "mother_" : "baby_") + stage + from + ".png"));
				}
				return out;
			}
		});
	}

	@SuppressWarnings("unchecked")
	private static List<Object> section(Map<String, Object> sec, String tpl, Req r) {
		String ref = s(sec.get("ref"));
		int limit = sec.containsKey("limit") ? num(sec.get("limit")) : 10;
		List<Object> out = new ArrayList<Object>();
		if ("banners".equals(ref)) {
			for (Map<String, Object> b : where(maps(store().obj("ads").get("banners")), "stage", tpl)) out.add(pick(b, "app_img", "img", "url"));
		} else if ("history".equals(ref)) {
			out.add(history(tpl, r));
		} else if ("lessons".equals(ref)) {
			List<Object> lessons = new ArrayList<Object>();
			String cls = s(sec.get("class"));
			for (Map<String, Object> l : where(maps(store().obj("lessons").get("lessons")), "class", cls)) {
				String url = "lesson_info.app?role=2&code=" + l.get("code") + "&classCode=" + cls;
				lessons.add(obj("ico", l.get("img"), "name", l.get("title"), "data", arr(obj("title", l.get("title"), "info", l.get("info"), "url", url))));
			}
			if (!lessons.isEmpty()) out.add(obj("lesson", lessons));
		} else if ("dishes".equals(ref)) {
			out.addAll(shape(page(where(store().list("dishes"), "cats", s(sec.get("cat"))), 1, limit), "img", "name", "code"));
		} else if ("taboo".equals(ref)) {
			String code = s(sec.get("code"));
			for (Map<String, Object> i : store().list("ingredients")) {
				if (strings(i.get("good")).contains(code)) out.add(obj("img", i.get("img"), "name", i.get("name"), "type", "1", "code", i.get("code")));
				else if (strings(i.get("bad")).contains(code)) out.add(obj("img", i.get("img"), "name", i.get("name"), "type", "2", "code", i.get("code")));
			}
		} else if ("elements".equals(ref)) {
			List<Map<String, Object>> elements = maps(store().obj("health").get("elements"));
			for (Map<String, Object> e : byCodes(elements, strings(sec.get("codes")))) {
				out.add(obj("ico", e.get("img"), "name", e.get("name"), "tips", e.get("tips"), "code", e.get("code"), "tag_code", e.get("tag_code")));
			}
		} else if ("threads".equals(ref)) {
			for (Map<String, Object> t : page(hotThreads(), 1, limit)) {
				List<String> imgs = strings(t.get("imgs"));
				out.add(obj("title", t.get("title"), "imgs", imgs.isEmpty() ? "hide" : imgs.get(0), "all_click", t.get("click_num"), "comment_num", maps(t.get("floors")).size(), "code", t.get("code")));
			}
		}
		return out;
	}

	/** Threads pushed to the home page first, then by clicks. */
	static List<Map<String, Object>> hotThreads() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>(store().threads);
		Collections.sort(list, new Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				int ra = "1".equals(s(a.get("rec"))) ? 1 : 0, rb = "1".equals(s(b.get("rec"))) ? 1 : 0;
				if (ra != rb) return rb - ra;
				return num(b.get("click_num")) - num(a.get("click_num"));
			}
		});
		return list;
	}

	/** Weeks into the pregnancy (yq) or since birth (ch) from the stage date; -1 when unknown. */
	static int currentWeek(String stage, Req r) {
		String[] info = r.pregInfo();
		Date today = new Date();
		if ("yq".equals(stage) && "2".equals(info[0]) && info.length > 1 && date(info[1]) != null) {
			return (280 - days(today, date(info[1]))) / 7;
		}
		if ("ch".equals(stage) && "3".equals(info[0]) && info.length > 1 && date(info[1]) != null) {
			return days(date(info[1]), today) / 7;
		}
		return -1;
	}

	private static Map<String, Object> history(String tpl, Req r) {
		List<Map<String, Object>> weeks = maps(store().obj("weeks").get(tpl));
		int week = currentWeek(tpl, r);
		Map<String, Object> w = weeks.get(0);
		for (Map<String, Object> x : weeks) if (week >= num(x.get("from")) && week <= num(x.get("to"))) w = x;
		Map<String, Object> h = obj("name", w.get("name"), "title", w.get("title"), "info", w.get("info"), "is_tips", "0");
		String[] info = r.pregInfo();
		if ("yq".equals(tpl) && week >= 0) {
			int left = days(new Date(), date(info[1]));
			int gone = Math.max(0, 280 - left);
			h.put("name", "\u5b55" + (gone / 7) + "\u5468" + (gone % 7) + "\u5929");
			h.put("countdown", left >= 0 ? "\u8ddd\u5b9d\u5b9d\u51fa\u751f\u8fd8\u6709" + left + "\u5929" : "\u5df2\u8d85\u8fc7\u9884\u4ea7\u671f" + (-left) + "\u5929");
			h.put("countdownday", String.valueOf(Math.abs(left)));
			h.put("is_tips", left <= 14 ? "1" : "0");
		} else if ("ch".equals(tpl) && week >= 0) {
			int age = days(date(info[1]), new Date());
			h.put("name", "\u5b9d\u5b9d" + (age / 30) + "\u4e2a\u6708" + (age % 30) + "\u5929");
		}
		return obj("history", arr(h), "change", arr(obj("title", w.get("change_title"), "info", w.get("change"))));
	}
}
