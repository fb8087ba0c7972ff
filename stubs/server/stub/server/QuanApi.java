// Stand-in for the app's API server: forum (quan) threads, floors and comments, posting,
// deleting, essence and push-to-home, image upload.
package stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unchecked")
final class QuanApi extends Api {
	static void register() {
		// forum (name_py; "remen" or none = all, hottest first), good=1 (or type=good) = essence only.
		route("/v1/quan/getThreadList", new ApiServer.Handler() {
			public Object handle(Req r) {
				String forum = r.p("forum", r.p("name_py"));
				boolean good = "1".equals(r.p("good")) || "good".equals(r.p("type")) || "2".equals(r.p("type"));
				List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
				List<Map<String, Object>> source = forum == null || "remen".equals(forum) ? HomeApi.hotThreads() : store().threads;
				for (Map<String, Object> t : source) {
					if (forum != null && !"remen".equals(forum) && !forum.equals(t.get("forum"))) continue;
					if (good && !"2".equals(s(t.get("is_fine")))) continue;
					if (source == store().threads) list.add(0, t);
					else list.add(t);
				}
				List<Object> out = new ArrayList<Object>();
				for (Map<String, Object> t : page(list, r)) out.add(item(t, r));
				return out;
			}
		});
		route("/v1/quan/getThreadInfo", new ApiServer.Handler() {
			public Object handle(Req r) {
				Map<String, Object> t = thread(r.need("code"));
				List<Map<String, Object>> floors = maps(t.get("floors"));
				int size = r.size(PAGE);
				int page = r.page();
				if (r.p("page") == null && r.p("floorNum") != null) {
					int at = 0;
					for (int i = 0; i < floors.size(); i++) if (s(floors.get(i).get("id")).equals(r.p("floorNum"))) at = i;
					page = at / size + 1;
				}
				if (page == 1) t.put("click_num", num(t.get("click_num")) + 1);
				Map<String, Object> head = item(t, r);
				head.put("comment_num", floors.size());
				head.put("click_num", num(t.get("click_num")));
				List<Object> list = new ArrayList<Object>();
				for (Map<String, Object> f : page(floors, page, size)) list.add(floor(f));
				return arr(obj("the_thread", arr(head), "page", String.valueOf(page), "floor_num", floors.size(), "floors", list));
			}
		});
		ApiServer.Handler post = new ApiServer.Handler() {
			public Object handle(Req r) {
				return "del".equals(r.p("type")) ? delete(r) : upload(r);
			}
		};
		route("/v1/quan/postThread", post);
		route("/quan/setSubjectData", post);
		route("/v1/quan/setGood", new ApiServer.Handler() {
			public Object handle(Req r) {
				manager(r);
				Map<String, Object> t = thread(r.need("thread_code"));
				t.put("is_fine", "2".equals(s(t.get("is_fine"))) ? "1" : "2");
				return arr(obj("is_fine", t.get("is_fine")));
			}
		});
		route("/v1/rec/pushThreadToIndex", new ApiServer.Handler() {
			public Object handle(Req r) {
				manager(r);
				Map<String, Object> t = thread(r.need("code"));
				t.put("rec", "1");
				return arr(obj("rec", "1"));
			}
		});
	}

	private static Map<String, Object> manager(Req r) {
		Map<String, Object> u = r.user();
		if (!"2".equals(s(u.get("is_manager")))) throw new ApiError(7, "\u6ca1\u6709\u6743\u9650");
		return u;
	}

	static Map<String, Object> thread(String code) {
		Map<String, Object> t = store().thread(code);
		if (t == null) throw new ApiError(8, "\u8be5\u5e16\u4e0d\u5b58\u5728\u6216\u5df2\u88ab\u5220\u9664");
		return t;
	}

	/** A thread as lists show it. */
	static Map<String, Object> item(Map<String, Object> t, Req r) {
		Map<String, Object> x = pick(t, "code", "title", "content", "type", "is_fine", "forum", "imgs");
		List<String> imgs = strings(t.get("imgs"));
		Map<String, Object> c = customer(s(t.get("author")));
		int comments = maps(t.get("floors")).size();
		String time = s(t.get("add_time"));
		x.put("img", imgs.isEmpty() ? "" : imgs.get(0));
		x.put("comment_num", String.valueOf(comments));
		x.put("click_num", s(t.get("click_num")));
		x.put("all_click", s(t.get("click_num")));
		x.put("like_num", s(t.get("like_num")).isEmpty() ? "0" : s(t.get("like_num")));
		x.put("time_show", timeShow(time));
		x.put("floorTime", timeShow(time));
		x.put("nick_name", c.get("nick_name"));
		x.put("customer", arr(c));
		x.put("fav_state", store().isFav(r.userCode(), "subject", s(t.get("code"))) ? "2" : "1");
		x.put("isLike", "1");
		return x;
	}

	private static Map<String, Object> floor(Map<String, Object> f) {
		Map<String, Object> c = customer(s(f.get("author")));
		List<Object> comments = new ArrayList<Object>();
		for (Map<String, Object> cm : maps(f.get("comments"))) {
			Map<String, Object> cc = customer(s(cm.get("author")));
			comments.add(obj("id", cm.get("id"), "num", cm.get("id"), "code", cc.get("code"), "nick_name", cc.get("nick_name"), "content", cm.get("content")));
		}
		return obj("id", f.get("id"), "num", f.get("id"), "code", c.get("code"), "nick_name", c.get("nick_name"), "img", c.get("img"), "content", f.get("content"), "imgs", f.get("imgs"), "time_show", timeShow(s(f.get("add_time"))), "comments", comments);
	}

	/** imgs[0], imgs[1], ... and multipart imgs[] parts, in order. */
	private static List<Object> images(Req r) {
		List<Object> out = new ArrayList<Object>();
		for (Map.Entry<String, String> e : r.params.entrySet()) {
			if (e.getKey().startsWith("imgs[") && !e.getKey().equals("imgs[]") && !e.getValue().trim().isEmpty()) out.add(e.getValue().trim());
		}
		for (List<String> urls : r.files.values()) out.addAll(urls);
		return out;
	}

	private static int nextId(List<Map<String, Object>> list) {
		int max = 0;
		for (Map<String, Object> m : list) max = Math.max(max, num(m.get("id")));
		return max + 1;
	}

	/** New thread, new floor (thread_code) or comment on a floor (thread_code and floor_id). */
	private static Object upload(Req r) {
		Map<String, Object> u = r.user();
		String me = u.get("code").toString();
		String content = r.p("content", "");
		String threadCode = r.p("thread_code");
		if (threadCode == null) {
			String title = r.need("title");
			String forum = r.p("forum", "huaiyun");
			if (Store.find(store().list("quan_channels"), "name_py", forum) == null) throw new ApiError(6, "\u6ca1\u6709\u8fd9\u4e2a\u5708\u5b50:" + forum);
			String code = "t" + store().next();
			store().threads.add(obj("code", code, "forum", forum, "author", me, "title", title, "content", content, "imgs", images(r), "type", "2", "is_fine", "1", "click_num", 0, "add_time", now(), "location", r.p("location", ""), "floors", new ArrayList<Object>()));
			return arr(obj("thread_code", code));
		}
		Map<String, Object> t = thread(threadCode);
		List<Map<String, Object>> floors = maps(t.get("floors"));
		String floorId = r.p("floor_id");
		if (floorId == null) {
			if (content.isEmpty() && images(r).isEmpty()) throw ApiError.missing("content");
			Map<String, Object> f = obj("id", nextId(floors), "author", me, "content", content, "imgs", images(r), "add_time", now(), "comments", new ArrayList<Object>());
			floors.add(f);
			notify(t, me, content, s(f.get("id")));
			return arr(floor(f));
		}
		Map<String, Object> f = Store.find(floors, "id", floorId);
		if (f == null) throw ApiError.notFound("\u8be5\u697c\u5c42\u4e0d\u5b58\u5728:" + floorId);
		List<Map<String, Object>> comments = maps(f.get("comments"));
		Map<String, Object> cm = obj("id", nextId(comments), "author", me, "content", r.need("content"));
		comments.add(cm);
		notify(t, me, content, floorId);
		Map<String, Object> c = customer(me);
		return arr(obj("id", cm.get("id"), "num", cm.get("id"), "floor_id", floorId, "code", me, "nick_name", c.get("nick_name"), "content", cm.get("content")));
	}

	/** A reply message to the thread's author. */
	private static void notify(Map<String, Object> t, String from, String content, String floor) {
		if (from.equals(t.get("author"))) return;
		store().messages.add(obj("code", "msg" + store().next(), "to", t.get("author"), "msg_type", "1", "type", "1", "from", from, "content", content, "title", t.get("title"), "img", "", "url", "http://www.app.example/subjectInfo.php?code=" + t.get("code") + "&floorNum=" + floor, "state", "1", "add_time", now()));
	}

	private static Object delete(Req r) {
		Map<String, Object> u = r.user();
		boolean manager = "2".equals(s(u.get("is_manager")));
		Map<String, Object> t = thread(r.need("thread_code"));
		String floorId = r.p("floor_id");
		Object target = t;
		List<Map<String, Object>> from = store().threads;
		if (floorId != null) {
			from = maps(t.get("floors"));
			Map<String, Object> f = Store.find(from, "id", floorId);
			if (f == null) throw ApiError.notFound("\u8be5\u697c\u5c42\u4e0d\u5b58\u5728:" + floorId);
			target = f;
			if (r.p("comment_id") != null) {
				from = maps(f.get("comments"));
				target = Store.find(from, "id", r.p("comment_id"));
				if (target == null) throw ApiError.notFound("\u8be5\u56de\u590d\u4e0d\u5b58\u5728:" + r.p("comment_id"));
			}
		}
		if (!manager && !u.get("code").equals(((Map<String, Object>) target).get("author"))) throw new ApiError(7, "\u53ea\u80fd\u5220\u9664\u81ea\u5df1\u7684\u5185\u5bb9");
		from.remove(target);
		return arr(obj("msg", "\u5220\u9664\u6210\u529f"));
	}
}
