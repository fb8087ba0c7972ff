// Stand-in for the app's API server: tools kept per owner (user, else device): menstrual
// calendar, bowel record, vaccines, maternal checks, B-scan weeks, global chart.
package stub.server;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
final class ToolApi extends Api {
	static void register() {
		route("/v1/tools/getMenstruaExplanation", new ApiServer.Handler() {
			public Object handle(Req r) {
				return store().obj("menstrua").get("explanation");
			}
		});
		// [{data: days of the month}, {period, month}]; a day: day, date, name, background, font_color, selected, type, state, info.
		route("/v1/tools/getMenstruaCalendar", new ApiServer.Handler() {
			public Object handle(Req r) {
				Date sel = r.p("date") == null ? new Date() : date(r.p("date"));
				if (sel == null) throw new ApiError(6, "\u65e5\u671f\u683c\u5f0f\u4e0d\u5bf9");
				Calendar c = Calendar.getInstance();
				c.setTime(sel);
				int n = c.getActualMaximum(Calendar.DAY_OF_MONTH);
				List<Object> days = new ArrayList<Object>();
				for (int d = 1; d <= n; d++) {
					c.set(Calendar.DAY_OF_MONTH, d);
					Map<String, Object> day = day(r, c.getTime());
					day.put("selected", ymd(c.getTime()).equals(ymd(sel)) ? "1" : "0");
					days.add(day);
				}
				return arr(obj("data", days), obj("period", period(r), "month", new java.text.SimpleDateFormat("yyyy-M").format(sel)));
			}
		});
		// Toggles the period at a date: inside a period it ends there, otherwise a period starts there.
		route("/v1/tools/setMenstruaState", new ApiServer.Handler() {
			public Object handle(Req r) {
				Date d = date(r.need("date"));
				if (d == null) throw new ApiError(6, "\u65e5\u671f\u683c\u5f0f\u4e0d\u5bf9");
				Map<String, Object> p = period(r);
				Date last = date(s(p.get("last")));
				int off = days(last, d);
				if (off >= 0 && off < num(p.get("m_daynum"))) p.put("m_daynum", Math.max(1, off + 1));
				else p.put("last", ymd(d));
				store().personal(r.owner()).put("period", p);
				return arr(day(r, d));
			}
		});
		// GET: {all_recently, list (labels)}; POST datetime/properties/color/time_name: adds, {record};
		// POST type=del&id: removes, {record}.
		route("/v1/tools/addShitRecord", new ApiServer.Handler() {
			public Object handle(Req r) {
				List<Map<String, Object>> records = records(r);
				if ("del".equals(r.p("type"))) {
					Map<String, Object> x = Store.find(records, "id", r.need("id"));
					if (x == null) throw ApiError.notFound("\u8bb0\u5f55\u4e0d\u5b58\u5728:" + r.p("id"));
					records.remove(x);
					return obj("record", grouped(records));
				}
				if (r.p("datetime") == null) return obj("all_recently", grouped(records), "list", labels());
				String[] dt = r.need("datetime").trim().split("\\s+");
				Date day = date(dt[0]);
				if (day == null || dt.length < 2) throw new ApiError(6, "\u65f6\u95f4\u683c\u5f0f\u4e0d\u5bf9");
				String[] hm = dt[1].split(":");
				int color = num(r.need("color")), type = num(r.need("properties"));
				List<Object> labels = labels();
				if (color < 1 || color > labels.size() || type < 1 || type > ((Map<String, Object>) labels.get(0)).size()) throw new ApiError(6, "\u5c5e\u6027\u4e0d\u5bf9");
				String label = s(((Map<String, Object>) labels.get(color - 1)).get(String.valueOf(type)));
				// time_name as the app sends it: 1 morning, 2 afternoon; the record names it.
				String half = r.p("time_name", num(hm[0]) < 12 ? "1" : "2");
				records.add(obj("id", String.valueOf(store().next()), "date", ymd(day), "sort", ymd(day) + String.format(" %02d:%02d", num(hm[0]), num(hm.length > 1 ? hm[1] : "0")),
						"time_name", "2".equals(half) ? "\u4e0b\u5348" : "\u4e0a\u5348", "time", (num(hm[0]) + 11) % 12 + 1 + ":" + String.format("%02d", num(hm.length > 1 ? hm[1] : "0")),
						"properties", label, "color", String.valueOf(color)));
				return obj("record", grouped(records));
			}
		});
		route("/v1/tools/getVaccineList", new ApiServer.Handler() {
			public Object handle(Req r) {
				List<Map<String, Object>> all = store().list("vaccines");
				int age = babyMonths(r);
				int current = -1;
				for (Map<String, Object> v : all) if (num(v.get("month")) >= age && current < 0) current = num(v.get("month"));
				List<Object> out = new ArrayList<Object>();
				String lastTime = null;
				for (int i = 0; i < all.size(); i++) {
					Map<String, Object> v = all.get(i);
					boolean done = done(r, "vaccines", s(v.get("code")));
					Map<String, Object> x = pick(v, "code", "time", "unit", "title", "count", "isMust", "description");
					x.put("isTimeOut", String.valueOf(age > num(v.get("month")) && !done));
					x.put("statusIco", done ? "1" : "0");
					x.put("date", num(v.get("month")) == current ? "dangqian" : "");
					x.put("isShowTime", String.valueOf(!s(v.get("time")).equals(lastTime)));
					x.put("isShowLeftLine", String.valueOf(i < all.size() - 1));
					lastTime = s(v.get("time"));
					out.add(x);
				}
				return out;
			}
		});
		route("/v1/tools/getVaccineInfo", new ApiServer.Handler() {
			public Object handle(Req r) {
				Map<String, Object> v = detail(r, store().list("vaccines"), "\u75ab\u82d7");
				Map<String, Object> x = pick(v, "code", "title", "type", "age", "interval", "description", "schedule");
				x.put("name", v.get("title"));
				x.put("status", done(r, "vaccines", s(v.get("code"))) ? "1" : "0");
				return arr(x);
			}
		});
		route("/v1/tools/setVaccineState", new ApiServer.Handler() {
			public Object handle(Req r) {
				String code = detail(r, store().list("vaccines"), "\u75ab\u82d7").get("code").toString();
				return arr(obj("code", code, "status", toggle(r, "vaccines", code, r.p("state")) ? "1" : "0"));
			}
		});
		// With code: [{item: [that check]}]; without: [{item: every check}] with state (1 past, 2 to
		// come) and current ("1" for the first one not past, by the due date).
		route("/v1/tools/getCheckInfo", new ApiServer.Handler() {
			public Object handle(Req r) {
				if (r.p("code") == null) {
					int week = HomeApi.currentWeek("yq", r);
					List<Object> out = new ArrayList<Object>();
					boolean currentSet = false;
					for (Map<String, Object> m : store().list("checks")) {
						Map<String, Object> x = pick(m, "item_code", "cycle_value", "brief", "alias_name");
						boolean past = week > num(m.get("to"));
						boolean current = !past && !currentSet && week >= 0;
						if (current) currentSet = true;
						x.put("state", past ? "1" : "2");
						x.put("current", current ? "1" : "0");
						x.put("confirm", done(r, "checks", s(m.get("item_code"))) ? "1" : "2");
						out.add(x);
					}
					return arr(obj("item", out));
				}
				Map<String, Object> m = Store.find(store().list("checks"), "item_code", r.need("code"));
				if (m == null) throw ApiError.notFound("\u4ea7\u68c0\u9879\u76ee\u4e0d\u5b58\u5728:" + r.p("code"));
				Map<String, Object> x = pick(m, "item_code", "alias_name", "brief", "tips", "info", "cycle_value");
				x.put("confirm", done(r, "checks", s(m.get("item_code"))) ? "1" : "2");
				return arr(obj("item", arr(x)));
			}
		});
		// state 1 done, 2 not done; without state it toggles.
		route("/v1/tools/setCheckState", new ApiServer.Handler() {
			public Object handle(Req r) {
				String code = r.need("code");
				if (Store.find(store().list("checks"), "item_code", code) == null) throw ApiError.notFound("\u4ea7\u68c0\u9879\u76ee\u4e0d\u5b58\u5728:" + code);
				return arr(obj("code", code, "confirm", toggle(r, "checks", code, r.p("state")) ? "1" : "2"));
			}
		});
		// The asked week (default: the current week) with the B-scan reference of the nearest week at or before it.
		route("/v1/tools/getBSuperList", new ApiServer.Handler() {
			public Object handle(Req r) {
				int week = num(r.p("week", String.valueOf(Math.max(0, HomeApi.currentWeek("yq", r)))));
				List<Map<String, Object>> weeks = maps(store().obj("bscan").get("weeks"));
				Map<String, Object> best = weeks.get(0);
				for (Map<String, Object> w : weeks) if (num(w.get("week")) <= week) best = w;
				Object shown = r.p("week") == null ? best.get("week") : week;
				return obj("name", shown + "\u5468", "week", shown, "list", best.get("list"), "exclude", best.get("exclude"));
			}
		});
		route("/v1/tools/getBSuperInfo", new ApiServer.Handler() {
			public Object handle(Req r) {
				return detail(r, maps(store().obj("bscan").get("details")), "B\u8d85\u9879\u76ee");
			}
		});
		// role 2 (pregnancy) or 3 (after birth): rows (nodes), columns (property, "dangqian" = now), cells (quanjutu).
		route("/v1/tools/globalChart", new ApiServer.Handler() {
			public Object handle(Req r) {
				String role = r.p("role", "2");
				Map<String, Object> chart = (Map<String, Object>) store().obj("global_chart").get(role);
				if (chart == null) throw new ApiError(6, "\u672a\u77e5\u9636\u6bb5:" + role);
				int week = HomeApi.currentWeek("3".equals(role) ? "ch" : "yq", r);
				List<Object> props = new ArrayList<Object>();
				for (Map<String, Object> p : maps(chart.get("property"))) {
					boolean now = week >= num(p.get("from")) && week <= num(p.get("to"));
					props.add(obj("code", p.get("code"), "name", p.get("name"), "date", now ? "dangqian" : ""));
				}
				Map<String, Object> cells = new LinkedHashMap<String, Object>();
				for (Map<String, Object> n : maps(chart.get("nodes"))) cells.put(s(n.get("code")), shape(where(maps(chart.get("cells")), "category_id", s(n.get("code"))), "code", "category_id", "property_id", "title"));
				return obj("nodes", chart.get("nodes"), "property", props, "quanjutu", arr(cells));
			}
		});
		// role with property (a column): [{name (row), info: [{title, code (the cell)}]}] for each row
		// with entries in that column; role with code (a cell): [{name, info: [{title (the text), code ""}]}].
		route("/v1/tools/globalChartDetail", new ApiServer.Handler() {
			public Object handle(Req r) {
				String role = r.p("role", "2");
				Map<String, Object> chart = (Map<String, Object>) store().obj("global_chart").get(role);
				if (chart == null) throw new ApiError(6, "\u672a\u77e5\u9636\u6bb5:" + role);
				List<Map<String, Object>> cells = maps(chart.get("cells"));
				String code = r.p("code");
				if (code == null) {
					String property = r.need("property");
					if (Store.find(maps(chart.get("property")), "code", property) == null) throw ApiError.notFound("\u5185\u5bb9\u4e0d\u5b58\u5728:" + property);
					List<Object> out = new ArrayList<Object>();
					for (Map<String, Object> n : maps(chart.get("nodes"))) {
						List<Object> info = new ArrayList<Object>();
						for (Map<String, Object> cell : cells) {
							if (!property.equals(s(cell.get("property_id"))) || !s(n.get("code")).equals(s(cell.get("category_id")))) continue;
							for (String t : strings(cell.get("title"))) info.add(obj("title", t, "code", cell.get("code")));
						}
						if (!info.isEmpty()) out.add(obj("name", n.get("name"), "info", info));
					}
					return out;
				}
				Map<String, Object> cell = Store.find(cells, "code", code);
				if (cell == null) throw ApiError.notFound("\u5185\u5bb9\u4e0d\u5b58\u5728:" + code);
				String name = String.valueOf(strings(cell.get("title"))).replaceAll("[\\[\\]]", "");
				return arr(obj("name", name, "info", arr(obj("title", cell.get("info"), "code", ""))));
			}
		});
	}

	/** The owner's period settings (or the default: a period that started a week ago). */
	private static Map<String, Object> period(Req r) {
		Map<String, Object> p = (Map<String, Object>) store().personal(r.owner()).get("period");
		if (p != null) return copy(p);
		Map<String, Object> def = copy((Map<String, Object>) store().obj("menstrua").get("default_period"));
		def.put("last", ymd(new Date(System.currentTimeMillis() - 7L * 24 * 3600 * 1000)));
		return def;
	}

	private static Map<String, Object> day(Req r, Date d) {
		Map<String, Object> p = period(r);
		int cycle = Math.max(15, num(p.get("c_daynum"))), len = Math.max(1, num(p.get("m_daynum")));
		int off = ((days(date(s(p.get("last"))), d) % cycle) + cycle) % cycle;
		int ovulation = cycle - 14;
		String name;
		if (off < len) name = d.after(new Date()) ? "\u9884\u6d4b\u671f" : "\u6708\u7ecf\u671f";
		else if (off == ovulation) name = "\u6392\u5375\u65e5";
		else if (off >= ovulation - 5 && off <= ovulation + 4) name = "\u6613\u5b55\u671f";
		else name = "\u5b89\u5168\u671f";
		Map<String, Object> look = (Map<String, Object>) ((Map<String, Object>) store().obj("menstrua").get("colors")).get(name);
		Calendar c = Calendar.getInstance();
		c.setTime(d);
		return obj("day", String.valueOf(c.get(Calendar.DAY_OF_MONTH)), "date", ymd(d), "name", name, "background", look.get("background"), "font_color", look.get("font_color"),
				"info", look.get("info"), "type", off < len ? "come" : "go", "state", off < len ? "on" : "off", "selected", "0");
	}

	private static List<Map<String, Object>> records(Req r) {
		Map<String, Object> mine = store().personal(r.owner());
		if (!mine.containsKey("shit")) mine.put("shit", new ArrayList<Object>());
		return (List<Map<String, Object>>) mine.get("shit");
	}

	/** Records by day, newest first: [{date, num, list:[{id, time_name, time, properties, color}]}]. */
	private static List<Object> grouped(List<Map<String, Object>> records) {
		List<Map<String, Object>> sorted = new ArrayList<Map<String, Object>>(records);
		Collections.sort(sorted, new java.util.Comparator<Map<String, Object>>() {
			public int compare(Map<String, Object> a, Map<String, Object> b) {
				return s(b.get("sort")).compareTo(s(a.get("sort")));
			}
		});
		Map<String, List<Object>> byDay = new LinkedHashMap<String, List<Object>>();
		for (Map<String, Object> x : sorted) {
			if (!byDay.containsKey(s(x.get("date")))) byDay.put(s(x.get("date")), new ArrayList<Object>());
			byDay.get(s(x.get("date"))).add(pick(x, "id", "time_name", "time", "properties", "color"));
		}
		List<Object> out = new ArrayList<Object>();
		for (Map.Entry<String, List<Object>> e : byDay.entrySet()) out.add(obj("date", e.getKey(), "num", String.valueOf(e.getValue().size()), "list", e.getValue()));
		return out;
	}

	/** Label grid: one map per colour (1-6, the screen's swatches), keyed by type "1"-"7". */
	private static List<Object> labels() {
		Map<String, Object> cfg = store().obj("shit");
		List<Object> out = new ArrayList<Object>();
		for (String color : strings(cfg.get("colors"))) {
			Map<String, Object> row = obj();
			List<String> types = strings(cfg.get("types"));
			for (int t = 0; t < types.size(); t++) row.put(String.valueOf(t + 1), color + types.get(t));
			out.add(row);
		}
		return out;
	}

	private static int babyMonths(Req r) {
		String[] info = r.pregInfo();
		if (!"3".equals(info[0]) || info.length < 2 || date(info[1]) == null) return 0;
		return days(date(info[1]), new Date()) / 30;
	}

	private static List<String> doneList(Req r, String kind) {
		Map<String, Object> mine = store().personal(r.owner());
		if (!mine.containsKey(kind)) mine.put(kind, new ArrayList<String>());
		return (List<String>) mine.get(kind);
	}

	private static boolean done(Req r, String kind, String code) {
		return doneList(r, kind).contains(code);
	}

	/** Sets ("1" done, "2" not) or toggles a done flag; returns the new value. */
	private static boolean toggle(Req r, String kind, String code, String state) {
		List<String> list = doneList(r, kind);
		boolean now = state == null ? !list.contains(code) : "1".equals(state);
		list.remove(code);
		if (now) list.add(code);
		return now;
	}
}
