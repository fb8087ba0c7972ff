// Stand-in for the app's API server: knowledge (baike) classes, article lists and details,
// votes, lessons, and the plain web pages (articles, lessons, threads, activities, about).
package stub.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class NousApi extends Api {
	static void register() {
		route("/v1/baike/getItemList", new ApiServer.Handler() {
			public Object handle(Req r) {
				List<Object> out = new ArrayList<Object>();
				for (Map<String, Object> a : page(where(store().list("articles"), "sub_class", r.p("sub_class")), r)) {
					Map<String, Object> x = pick(a, "code", "title", "img", "content", "class_name", "all_click");
					x.put("url", "baike.app?code=" + a.get("code"));
					out.add(x);
				}
				return out;
			}
		});
		route("/v1/baike/getSubClassList", new ApiServer.Handler() {
			public Object handle(Req r) {
				return shape(where(store().list("baike_classes"), "class", r.need("class")), "virtual_name", "sub_class");
			}
		});
		ApiServer.Handler detail = new ApiServer.Handler() {
			public Object handle(Req r) {
				return arr(article(r));
			}
		};
		route("/v1/baike/getDetail", detail);
		route("/v1/zhishi/getyunyubaike", detail);
		// With has_effect it is the article vote (1 useful, 2 not useful; status 1 counted, 2
		// voted before); without, the article.
		route("/v1/zhishi/nousInfo", new ApiServer.Handler() {
			public Object handle(Req r) {
				if (r.p("has_effect") == null) return arr(article(r));
				String code = r.need("code");
				if (find(code) == null) throw ApiError.notFound("\u6587\u7ae0\u4e0d\u5b58\u5728:" + code);
				String voter = r.owner() + "|" + code;
				if (!store().voters.add(voter)) return arr(obj("status", "2"));
				int[] v = votes(code);
				v["2".equals(r.p("has_effect")) ? 1 : 0]++;
				return arr(obj("status", "1", "youyong", v[0], "meiyong", v[1]));
			}
		});
		// {list: {classCode: [{lesson_code, daystr, title}]}, classes: [...]}
		route("/v1/Lesson/getCategory", new ApiServer.Handler() {
			public Object handle(Req r) {
				Map<String, Object> byClass = new LinkedHashMap<String, Object>();
				List<Map<String, Object>> classes = maps(store().obj("lessons").get("classes"));
				for (Map<String, Object> c : classes) {
					List<Object> items = new ArrayList<Object>();
					for (Map<String, Object> l : where(lessons(), "class", s(c.get("code")))) items.add(obj("lesson_code", l.get("code"), "daystr", l.get("daystr"), "title", l.get("title")));
					byClass.put(s(c.get("code")), items);
				}
				return arr(obj("list", byClass, "classes", classes));
			}
		});
		route("/v1/Lesson/getInfo", new ApiServer.Handler() {
			public Object handle(Req r) {
				Map<String, Object> l = detail(r, lessons(), "\u8bfe\u7a0b");
				String code = s(l.get("code"));
				return arr(obj("nous_code", code, "code", code, "name", l.get("title"), "title", l.get("title"), "introduction", l.get("introduction"), "img", l.get("img"),
						"html", htmlPage(s(l.get("title")), s(l.get("html"))), "is_fav", store().isFav(r.userCode(), "nous", code) ? "2" : "1"));
			}
		});
		// Web pages on the www host: /baike/<code>.html (articles and lessons), /activity/<code>.html,
		// /subjectInfo.php?code= (a thread), /app/list.html, /about.html.
		ApiServer.Handler web = new ApiServer.Handler() {
			public Object handle(Req r) {
				return web(r);
			}
		};
		ApiServer.prefix("/baike/", web);
		ApiServer.prefix("/activity/", web);
		ApiServer.prefix("/app/", web);
		route("/subjectInfo.php", web);
		route("/about.html", web);
		route("/v1/other/getAboutUs", new ApiServer.Handler() {
			public Object handle(Req r) {
				return arr(obj("html", aboutPage()));
			}
		});
	}

	private static String aboutPage() {
		Map<String, Object> v = store().obj("version");
		return htmlPage("\u5173\u4e8e\u6211\u4eec", "<p>" + v.get("about") + "</p><p>\u7248\u672c " + v.get("code") + "</p>");
	}

	static List<Map<String, Object>> lessons() {
		return maps(store().obj("lessons").get("lessons"));
	}

	private static Map<String, Object> find(String code) {
		Map<String, Object> a = store().find("articles", code);
		return a != null ? a : Store.find(lessons(), "code", code);
	}

	private static int[] votes(String code) {
		int[] v = store().votes.get(code);
		if (v == null) {
			v = new int[2];
			store().votes.put(code, v);
		}
		return v;
	}

	/** A simple HTML page with a title. */
	static String htmlPage(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title + "</h1>" + body + "</body></html>";
	}

	/** One article in the shapes of every detail reader: detail/next/vote and the flat keys. */
	private static Map<String, Object> article(Req r) {
		String code = r.need("code");
		Map<String, Object> a = find(code);
		if (a == null) throw ApiError.notFound("\u6587\u7ae0\u4e0d\u5b58\u5728:" + code);
		a.put("all_click", num(a.get("all_click")) + 1);
		String title = s(a.get("title"));
		String content = s(a.get("content")).isEmpty() ? s(a.get("introduction")) : s(a.get("content"));
		String html = htmlPage(title, s(a.get("html")));
		String fav = store().isFav(r.userCode(), "nous", code) ? "2" : "1";
		List<Map<String, Object>> all = store().list("articles");
		int at = all.indexOf(a);
		Map<String, Object> next = at >= 0 ? all.get((at + 1) % all.size()) : all.get(0);
		int[] v = votes(code);
		Map<String, Object> out = obj("code", code, "nous_code", code, "title", title, "img", a.get("img"), "content", content, "introduction", content, "html", html, "is_fav", fav,
				"url", "http://www.app.example/baike/" + code + ".html", "class_name", s(a.get("class_name")), "all_click", a.get("all_click"));
		out.put("detail", arr(obj("code", code, "title", title, "img", a.get("img"), "content", content, "html", html, "is_fav", fav)));
		out.put("next", arr(obj("code", next.get("code"), "title", next.get("title"), "img", next.get("img"), "url", "baike.app?code=" + next.get("code"))));
		out.put("vote", arr(obj("youyong", v[0], "meiyong", v[1])));
		return out;
	}

	private static Object web(Req r) {
		String path = r.path;
		String name = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
		if (path.startsWith("/baike/")) {
			Map<String, Object> a = find(name);
			if (a == null) return new Raw(404, "text/html; charset=utf-8", htmlPage("\u9875\u9762\u4e0d\u5b58\u5728", "").getBytes(java.nio.charset.StandardCharsets.UTF_8));
			return Raw.html(htmlPage(s(a.get("title")), s(a.get("html"))));
		}
		if (path.startsWith("/activity/")) {
			Map<String, Object> act = store().find("activities", name);
			if (act == null) return new Raw(404, "text/html; charset=utf-8", htmlPage("\u9875\u9762\u4e0d\u5b58\u5728", "").getBytes(java.nio.charset.StandardCharsets.UTF_8));
			return Raw.html(htmlPage(s(act.get("name")), "<p>\u6d3b\u52a8\u65f6\u95f4\uff1a" + act.get("time") + "</p><img src=\"" + act.get("img") + "\"/>"));
		}
		if (path.equalsIgnoreCase("/subjectInfo.php")) {
			Map<String, Object> t = QuanApi.thread(r.need("code"));
			StringBuilder b = new StringBuilder("<p>" + t.get("content") + "</p>");
			for (Map<String, Object> f : maps(t.get("floors"))) b.append("<p>").append(f.get("id")).append("\u697c\uff1a").append(f.get("content")).append("</p>");
			return Raw.html(htmlPage(s(t.get("title")), b.toString()));
		}
		if (path.startsWith("/app/")) {
			StringBuilder b = new StringBuilder("<ul>");
			for (Map<String, Object> app : store().list("apps")) b.append("<li><a href=\"").append(app.get("url")).append("\">").append(app.get("name")).append("</a> ").append(app.get("info")).append("</li>");
			return Raw.html(htmlPage("\u7cbe\u54c1\u63a8\u8350", b.append("</ul>").toString()));
		}
		return Raw.html(aboutPage());
	}
}
