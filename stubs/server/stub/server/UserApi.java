// Stand-in for the app's API server: users (register, login by account, phone or third party,
// password, profile, stage), favourites, follows, messages, vest accounts and feedback.
package stub.server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

@SuppressWarnings("unchecked")
final class UserApi extends Api {
	static void register() {
		route("/v1/user/getUser", new ApiServer.Handler() {
			public Object handle(Req r) {
				return arr(getUser(r));
			}
		});
		// code 0: the number is free; otherwise it is registered already.
		route("/v1/user/verifyUserPhone", new ApiServer.Handler() {
			public Object handle(Req r) {
				String tel = r.need("tel");
				if (Store.find(store().users, "tel", tel) != null) throw new ApiError(5, "\u8be5\u624b\u673a\u53f7\u5df2\u6ce8\u518c");
				return arr(obj("tel", tel));
			}
		});
		route("/v1/user/setUserData", new ApiServer.Handler() {
			public Object handle(Req r) {
				return arr(setUserData(r));
			}
		});
		route("/v1/user/setPeriod", new ApiServer.Handler() {
			public Object handle(Req r) {
				Map<String, Object> period = obj("last", r.need("last"), "m_daynum", num(r.p("m_daynum", "5")), "c_daynum", num(r.p("c_daynum", "28")));
				if (date(s(period.get("last"))) == null) throw new ApiError(6, "\u65e5\u671f\u683c\u5f0f\u4e0d\u5bf9");
				store().personal(r.owner()).put("period", period);
				Map<String, Object> u = r.userOrNull();
				if (u != null) u.put("role", "1");
				return arr(period);
			}
		});
		// [{obj: the list}]; the thread list also carries the user (customer) for the user's home page.
		ApiServer.Handler userData = new ApiServer.Handler() {
			public Object handle(Req r) {
				Map<String, Object> out = obj("obj", userData(r));
				String type = r.p("type", "thread");
				if ("thread".equals(type) || "subject".equals(type)) out.put("customer", arr(info(store().user(r.p("code", r.userCode())), r)));
				return arr(out);
			}
		};
		route("/v1/user/getUserData", userData);
		route("/home5/getUserData", userData);
		// A guest has no messages: an empty list.
		ApiServer.Handler news = new ApiServer.Handler() {
			public Object handle(Req r) {
				String me = r.userCode();
				List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
				if (me == null) return new ArrayList<Object>();
				for (Map<String, Object> m : store().messages) {
					if (!me.equals(m.get("to"))) continue;
					if ("state".equals(r.p("type")) && !"2".equals(s(m.get("msg_type")))) continue;
					mine.add(0, m);
				}
				List<Object> out = new ArrayList<Object>();
				for (Map<String, Object> m : page(mine, r)) {
					Map<String, Object> x = pick(m, "code", "msg_type", "type", "content", "state", "img", "title", "url");
					x.put("add_time_show", timeShow(s(m.get("add_time"))));
					x.put("page_time", s(m.get("add_time")));
					if (m.get("from") != null) x.put("customer", arr(customer(s(m.get("from")))));
					out.add(x);
				}
				return out;
			}
		};
		route("/v1/user/getNewsInfo", news);
		route("/home5/getNewsInfo", news);
		// op "2" adds, "1" removes; type dish, subject (thread) or nous (article, lesson).
		route("/v1/user/setFavorites", new ApiServer.Handler() {
			public Object handle(Req r) {
				String me = r.user().get("code").toString();
				String key = me + "|" + r.need("type") + "|" + r.need("code");
				if ("1".equals(r.p("op"))) store().favorites.remove(key);
				else store().favorites.add(key);
				return arr(obj("is_fav", store().favorites.contains(key) ? "2" : "1"));
			}
		});
		route("/v1/user/getFriendList", new ApiServer.Handler() {
			public Object handle(Req r) {
				List<Object> out = new ArrayList<Object>();
				for (String code : follows(r.user().get("code").toString(), false)) {
					Map<String, Object> c = customer(code);
					c.put("userImg", c.get("img"));
					c.put("userName", c.get("nick_name"));
					c.put("flag", "1");
					out.add(c);
				}
				return out;
			}
		});
		route("/v1/majia/getMajiaList", new ApiServer.Handler() {
			public Object handle(Req r) {
				Map<String, Object> u = manager(r);
				List<Object> vests = new ArrayList<Object>();
				for (String code : strings(u.get("majia"))) {
					Map<String, Object> v = store().user(code);
					if (v == null) continue;
					int unread = 0;
					for (Map<String, Object> m : store().messages) if (code.equals(m.get("to")) && "1".equals(s(m.get("state")))) unread++;
					vests.add(obj("nickname", v.get("nick_name"), "msgDay", "0", "msgNum", String.valueOf(unread), "code", code));
				}
				return arr(obj("userCode", r.cookies.get("userCode"), "list", arr(obj("name", "\u9a6c\u7532\u8d26\u53f7", "list", vests))));
			}
		});
		route("/v1/majia/deposeMajiaLogin", new ApiServer.Handler() {
			public Object handle(Req r) {
				Map<String, Object> u = manager(r);
				String code = r.need("code");
				if (!strings(u.get("majia")).contains(code)) throw new ApiError(7, "\u4e0d\u662f\u4f60\u7684\u9a6c\u7532");
				return arr(login(store().user(code)));
			}
		});
		// The app forgets the user before it asks, so the userCode comes as a parameter.
		route("/v1/user/setUserOut", new ApiServer.Handler() {
			public Object handle(Req r) {
				String uc = r.p("userCode", r.cookies.get("userCode"));
				if (uc != null) store().sessions.remove(uc);
				return arr(obj("msg", "\u5df2\u9000\u51fa"));
			}
		});
		// Feedback: the owner's lines, newest first, older than lastAddTime when given.
		route("/v1/user/getDialogInfo", new ApiServer.Handler() {
			public Object handle(Req r) {
				List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
				String before = r.p("lastAddTime");
				for (Map<String, Object> f : store().feedback) {
					if (!r.owner().equals(f.get("owner"))) continue;
					if (before != null && s(f.get("add_time")).compareTo(before) >= 0) continue;
					f.put("state", "2");
					mine.add(0, f);
				}
				List<Object> out = new ArrayList<Object>();
				for (Map<String, Object> f : page(mine, before == null ? r.page() : 1, r.size(PAGE))) {
					Map<String, Object> x = pick(f, "add_time", "img", "author", "type", "content");
					x.put("time_show", timeShow(s(f.get("add_time"))));
					out.add(x);
				}
				return out;
			}
		});
		route("/v1/user/sendDialog", new ApiServer.Handler() {
			public Object handle(Req r) {
				String img = r.p("img[0]", r.p("img", r.p("imgs[]", "")));
				String content = r.p("content", r.p("text", ""));
				if (content.isEmpty() && img.isEmpty()) throw ApiError.missing("content");
				store().feedback.add(obj("owner", r.owner(), "author", "2", "type", img.isEmpty() ? "1" : "2", "content", content, "img", img, "add_time", now(), "state", "2"));
				return arr(obj("msg", "\u53d1\u9001\u6210\u529f"));
			}
		});
	}

	private static Map<String, Object> manager(Req r) {
		Map<String, Object> u = r.user();
		if (!"2".equals(s(u.get("is_manager")))) throw new ApiError(7, "\u6ca1\u6709\u6743\u9650");
		return u;
	}

	/** getUser by type: getData, login, phoneLogin, register, autoLogin, thirdLogin, retpwd. */
	static Map<String, Object> getUser(Req r) {
		String type = r.p("type", "getData");
		List<Map<String, Object>> users = store().users;
		if ("getData".equals(type) || "autoLogin".equals(type)) {
			Map<String, Object> u = r.user();
			if (r.p("devCode") != null) u.put("devCode", r.p("devCode"));
			return "autoLogin".equals(type) ? login(u) : info(u, r);
		}
		if ("login".equals(type)) {
			String account = r.need("p1"), pwd = r.need("p2");
			Map<String, Object> u = Store.find(users, "tel", account);
			if (u == null) u = Store.find(users, "nick_name", account);
			if (u == null || !pwd.equals(u.get("password"))) throw new ApiError(5, "\u7528\u6237\u540d\u6216\u5bc6\u7801\u9519\u8bef");
			return login(u);
		}
		// p1 phone, p2 "1" log in or "2" register step two (only the code is checked), p3 code, p4 country.
		if ("phoneLogin".equals(type)) {
			String tel = r.need("p1");
			checkSms(tel, r.p("p3"));
			Map<String, Object> u = Store.find(users, "tel", tel);
			if ("2".equals(r.p("p2"))) {
				if (u != null) throw new ApiError(5, "\u8be5\u624b\u673a\u53f7\u5df2\u6ce8\u518c");
				return obj("tel", tel);
			}
			if (u == null) throw new ApiError(5, "\u8be5\u624b\u673a\u53f7\u672a\u6ce8\u518c");
			return login(u);
		}
		// p1 phone, p2 nickname, p4 country, p5 password, p6 the password again.
		if ("register".equals(type)) {
			String tel = r.need("p1"), nick = r.need("p2"), pwd = r.need("p5");
			if (Store.find(users, "tel", tel) != null) throw new ApiError(5, "\u8be5\u624b\u673a\u53f7\u5df2\u6ce8\u518c");
			if (Store.find(users, "nick_name", nick) != null) throw new ApiError(5, "\u6635\u79f0\u5df2\u88ab\u4f7f\u7528");
			if (r.p("p6") != null && !pwd.equals(r.p("p6"))) throw new ApiError(5, "\u4e24\u6b21\u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u4e00\u6837");
			if (pwd.length() < 6) throw new ApiError(5, "\u5bc6\u7801\u81f3\u5c116\u4f4d");
			Map<String, Object> u = newUser(nick);
			u.put("tel", tel);
			u.put("password", pwd);
			String[] info = s(r.cookies.get("pregInfo")).isEmpty() ? new String[]{"1"} : r.cookies.get("pregInfo").split("#");
			u.put("role", "2".equals(info[0]) || "3".equals(info[0]) ? info[0] : "1");
			if ("2".equals(info[0]) && info.length > 1) u.put("due_date", info[1]);
			if ("3".equals(info[0]) && info.length > 1) u.put("baby_birthday", info[1]);
			users.add(u);
			return login(u);
		}
		// Third-party sign-in is not rebuilt: no platform token is ever valid here.
		if ("thirdLogin".equals(type)) throw new ApiError(7, "\u7b2c\u4e09\u65b9\u767b\u5f55\u4e0d\u53ef\u7528");
		if ("retpwd".equals(type)) {
			Map<String, Object> u = Store.find(users, "tel", r.need("p1"));
			if (u == null) throw new ApiError(5, "\u8be5\u624b\u673a\u53f7\u672a\u6ce8\u518c");
			checkSms(r.p("p1"), r.p("p3"));
			String pwd = r.need("p5");
			if (r.p("p6") != null && !pwd.equals(r.p("p6"))) throw new ApiError(5, "\u4e24\u6b21\u8f93\u5165\u7684\u5bc6\u7801\u4e0d\u4e00\u6837");
			u.put("password", pwd);
			return login(u);
		}
		throw new ApiError(6, "\u672a\u77e5\u7c7b\u578b:" + type);
	}

	/**
	 * The code must be the last one the SMS stand-in (cn.smssdk.SMSSDK) sent to the phone; it runs in
	 * this JVM under the app's tests. The server alone has no sent codes and refuses every code.
	 */
	private static void checkSms(String tel, String code) {
		if (code == null || code.length() < 4) throw new ApiError(5, "\u9a8c\u8bc1\u7801\u9519\u8bef");
		Object sent;
		try {
			sent = Class.forName("cn.smssdk.SMSSDK").getMethod("getLastCode", String.class).invoke(null, tel);
		} catch (ClassNotFoundException e) {
			sent = null;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		if (!code.equals(sent)) throw new ApiError(5, "\u9a8c\u8bc1\u7801\u9519\u8bef");
	}

	private static Map<String, Object> newUser(String nick) {
		String code = "u" + store().next();
		return obj("code", code, "nick_name", nick, "tel", "", "password", "", "img", Store.IMG + "user_" + code + ".png", "info", "", "birthday", "", "city", "", "province", "", "district", "", "role", "1", "due_date", "", "baby_birthday", "", "baby_sex", "0", "is_manager", "1", "lv", "1", "thirds", obj("qq", "1", "wechat", "1", "sina", "1"));
	}

	/** Starts a session: a new userCode for the cookie. */
	static Map<String, Object> login(Map<String, Object> u) {
		String uc = "uc" + UUID.randomUUID().toString().replace("-", "").substring(0, 16);
		store().sessions.put(uc, u.get("code").toString());
		Map<String, Object> out = info(u, null);
		out.put("userCode", uc);
		return out;
	}

	/** The user object the app keeps (LoginManager.userInfo) and shows on the profile pages. */
	static Map<String, Object> info(Map<String, Object> u, Req r) {
		String code = u.get("code").toString();
		Map<String, Object> out = pick(u, "code", "nick_name", "img", "info", "birthday", "city", "province", "district", "tel", "role", "due_date", "baby_birthday", "baby_sex", "is_manager", "lv", "thirds");
		out.put("nickName", u.get("nick_name"));
		out.put("big_img", u.get("img"));
		out.put("is_pwd", s(u.get("password")).isEmpty() ? "1" : "2");
		int threads = 0;
		for (Map<String, Object> t : store().threads) if (code.equals(t.get("author"))) threads++;
		out.put("thread_num", String.valueOf(threads));
		out.put("nous_fav_num", String.valueOf(favs(code, "nous").size()));
		out.put("dish_fav_num", String.valueOf(favs(code, "dish").size()));
		out.put("fan_num", String.valueOf(follows(code, true).size()));
		out.put("follow_num", String.valueOf(follows(code, false).size()));
		String me = r == null ? null : r.userCode();
		out.put("fol_state", folState(me, code));
		return out;
	}

	/** How the viewer (null: a guest) stands to a user: "1" it is the viewer, "2" not followed, "3" followed. */
	static String folState(String me, String code) {
		if (me != null && me.equals(code)) return "1";
		return me != null && store().follows.contains(me + "|" + code) ? "3" : "2";
	}

	/** Codes the user marked as favourite, newest last. */
	static List<String> favs(String user, String type) {
		List<String> out = new ArrayList<String>();
		String prefix = user + "|" + type + "|";
		for (String f : store().favorites) if (f.startsWith(prefix)) out.add(f.substring(prefix.length()));
		Collections.sort(out);
		return out;
	}

	/** Fans of a user (fans true) or the users they follow. */
	static List<String> follows(String user, boolean fans) {
		List<String> out = new ArrayList<String>();
		for (String f : store().follows) {
			String[] p = f.split("\\|");
			if (fans && p[1].equals(user)) out.add(p[0]);
			if (!fans && p[0].equals(user)) out.add(p[1]);
		}
		Collections.sort(out);
		return out;
	}

	private static Map<String, Object> setUserData(Req r) {
		String type = r.need("type");
		Map<String, Object> u = r.user();
		String p1 = r.p("p1");
		if ("img".equals(type)) u.put("img", r.need("p1"));
		else if ("birthday".equals(type)) u.put("birthday", r.need("p1"));
		else if ("info".equals(type)) u.put("info", p1 == null ? "" : p1);
		else if ("nickName".equals(type) || "nick_name".equals(type)) {
			String nick = r.need("p1");
			Map<String, Object> other = Store.find(store().users, "nick_name", nick);
			if (other != null && other != u) throw new ApiError(5, "\u6635\u79f0\u5df2\u88ab\u4f7f\u7528");
			u.put("nick_name", nick);
		} else if ("dueDate".equals(type)) {
			String due = r.need("p1");
			if (due.contains("#")) due = due.split("#")[1];
			if (date(due) == null) throw new ApiError(6, "\u65e5\u671f\u683c\u5f0f\u4e0d\u5bf9");
			u.put("role", "2");
			u.put("due_date", due);
		} else if ("babyBirthday".equals(type)) {
			if (date(r.need("p1")) == null) throw new ApiError(6, "\u65e5\u671f\u683c\u5f0f\u4e0d\u5bf9");
			u.put("role", "3");
			u.put("baby_birthday", p1);
			u.put("baby_sex", r.p("p2", "0"));
		} else if ("pregReady".equals(type)) {
			u.put("role", "1");
		} else if ("password".equals(type)) {
			String oldPwd = r.p("p1", ""), pwd = r.need("p2");
			if (!s(u.get("password")).isEmpty() && !oldPwd.equals(u.get("password"))) throw new ApiError(5, "\u539f\u5bc6\u7801\u9519\u8bef");
			if (pwd.length() < 6) throw new ApiError(5, "\u5bc6\u7801\u81f3\u5c116\u4f4d");
			u.put("password", pwd);
		} else if ("msgInform".equals(type)) {
			// p1 the switch (newMSG, zan, informSing, informShork), p2 "1" on or "2" off.
			String state = r.need("p2");
			if (!"1".equals(state) && !"2".equals(state)) throw new ApiError(6, "\u72b6\u6001\u4e0d\u5bf9:" + state);
			if (!(u.get("msg_inform") instanceof Map)) u.put("msg_inform", obj());
			((Map<String, Object>) u.get("msg_inform")).put(r.need("p1"), state);
		} else if ("allNews".equals(type)) {
			for (Map<String, Object> m : store().messages) if (u.get("code").equals(m.get("to"))) m.put("state", "2");
		} else if ("phoneBind".equals(type)) {
			String tel = r.need("p1");
			checkSms(tel, r.p("p2"));
			Map<String, Object> other = Store.find(store().users, "tel", tel);
			if (other != null && other != u) throw new ApiError(5, "\u8be5\u624b\u673a\u53f7\u5df2\u7ed1\u5b9a\u5176\u4ed6\u8d26\u53f7");
			u.put("tel", tel);
		} else if ("city".equals(type)) {
			u.put("province", r.p("province", ""));
			u.put("city", r.p("city", r.p("province", "")));
			u.put("district", r.p("district", ""));
		} else if ("follow".equals(type)) {
			String other = r.need("p1");
			if (store().user(other) == null) throw ApiError.notFound("\u7528\u6237\u4e0d\u5b58\u5728:" + other);
			String key = u.get("code") + "|" + other;
			if (!store().follows.remove(key)) {
				store().follows.add(key);
				store().messages.add(obj("code", "msg" + store().next(), "to", other, "msg_type", "3", "type", "1", "from", u.get("code"), "content", "\u5173\u6ce8\u4e86\u4f60", "title", "", "img", "", "url", "http://www.app.example/userIndex.php?code=" + u.get("code"), "state", "1", "add_time", now()));
			}
			return obj("fol_state", folState(s(u.get("code")), other));
		} else {
			throw new ApiError(6, "\u672a\u77e5\u7c7b\u578b:" + type);
		}
		return info(u, r);
	}

	/** getUserData lists by type: thread, fans, follow, favDish, favThread, myReplyThread, favNous. */
	private static List<Object> userData(Req r) {
		String type = r.p("type", "thread");
		String code = r.p("code", r.userCode());
		if (code == null) throw ApiError.missing("code");
		if (store().user(code) == null) throw ApiError.notFound("\u7528\u6237\u4e0d\u5b58\u5728:" + code);
		List<Object> out = new ArrayList<Object>();
		if ("thread".equals(type) || "subject".equals(type)) {
			List<Map<String, Object>> mine = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> t : store().threads) if (code.equals(t.get("author"))) mine.add(0, t);
			Map<String, Map<String, Object>> days = new LinkedHashMap<String, Map<String, Object>>();
			for (Map<String, Object> t : page(mine, r)) {
				String day = s(t.get("add_time")).substring(0, 10);
				Map<String, Object> group = days.get(day);
				if (group == null) {
					group = obj("year", day.substring(0, 4), "month", day.substring(5, 7), "day", day.equals(now().substring(0, 10)) ? "\u4eca\u5929" : day.substring(8, 10), "thread", new ArrayList<Object>());
					days.put(day, group);
				}
				((List<Object>) group.get("thread")).add(QuanApi.item(t, r));
			}
			out.addAll(days.values());
		} else if ("fans".equals(type) || "follow".equals(type) || "follows".equals(type) || "attention".equals(type)) {
			for (String c : page(follows(code, "fans".equals(type)), r)) {
				Map<String, Object> x = customer(c);
				String state = folState(r.userCode(), c);
				x.put("fol_state", state);
				x.put("folState", state);
				out.add(x);
			}
		} else if ("favDish".equals(type)) {
			out.addAll(shape(page(byCodes(store().list("dishes"), favs(code, "dish")), r), "img", "name", "burdens", "is_fine", "is_make_img", "all_click", "favorites", "code"));
		} else if ("favThread".equals(type) || "favSubject".equals(type)) {
			for (Map<String, Object> t : page(byCodes(store().threads, favs(code, "subject")), r)) out.add(QuanApi.item(t, r));
		} else if ("myReplyThread".equals(type)) {
			List<Map<String, Object>> replied = new ArrayList<Map<String, Object>>();
			for (Map<String, Object> t : store().threads) {
				for (Map<String, Object> f : maps(t.get("floors"))) {
					if (code.equals(f.get("author"))) {
						replied.add(t);
						break;
					}
				}
			}
			for (Map<String, Object> t : page(replied, r)) out.add(QuanApi.item(t, r));
		} else if ("favNous".equals(type)) {
			List<String> codes = favs(code, "nous");
			List<Map<String, Object>> items = byCodes(store().list("articles"), codes);
			items.addAll(byCodes(maps(store().obj("lessons").get("lessons")), codes));
			for (Map<String, Object> a : page(items, r)) {
				Map<String, Object> x = pick(a, "code", "title", "content", "class_name", "img", "all_click", "fav_num", "commentNum", "likeNum");
				if (s(x.get("content")).isEmpty()) x.put("content", a.get("introduction"));
				out.add(x);
			}
		} else {
			throw new ApiError(6, "\u672a\u77e5\u7c7b\u578b:" + type);
		}
		return out;
	}
}
