// Stand-in for the app's API server: the seed content (stubs/server/data/*.json) and the state the
// app changes during one server run. Tests read it through ApiServer.store() and call reset().
package stub.server;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings("unchecked")
public final class Store {
	public static final String IMG = "http://img.app.example/img/";
	public static final String UPLOAD = "http://img.app.example/upload/";

	private final File dir;
	private final Map<String, Object> seed = new LinkedHashMap<String, Object>();

	/** Users (seed users plus registered ones); each a map with code, nick_name, tel, password, role, ... */
	public final List<Map<String, Object>> users = new ArrayList<Map<String, Object>>();
	/** userCode (cookie value) -> user code. */
	public final Map<String, String> sessions = new LinkedHashMap<String, String>();
	/** Forum threads, each with its floors and their comments. */
	public final List<Map<String, Object>> threads = new ArrayList<Map<String, Object>>();
	/** Messages to users (msg_type 1 reply, 2 official, 3 follow; state "1" unread). */
	public final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
	/** Favourites as "user|type|code" (type dish, subject, nous). */
	public final Set<String> favorites = new HashSet<String>();
	/** Follows as "follower|followed". */
	public final Set<String> follows = new HashSet<String>();
	/** Feedback dialogue lines {owner, author, content, img, add_time}. */
	public final List<Map<String, Object>> feedback = new ArrayList<Map<String, Object>>();
	public final List<Map<String, Object>> reports = new ArrayList<Map<String, Object>>();
	public final List<String> crashLogs = new ArrayList<String>();
	/** Stat pings {path, time}. */
	public final List<Map<String, Object>> statPings = new ArrayList<Map<String, Object>>();
	public final List<Map<String, Object>> shareStats = new ArrayList<Map<String, Object>>();
	/** Article votes: article code -> {youyong, meiyong} counts; voters as "user|code". */
	public final Map<String, int[]> votes = new LinkedHashMap<String, int[]>();
	public final Set<String> voters = new HashSet<String>();
	/** Uploaded files by id (id.ext). */
	public final Map<String, byte[]> uploads = new LinkedHashMap<String, byte[]>();
	/** Per owner (user code, or device for a guest): tool state such as period, marks, records. */
	public final Map<String, Map<String, Object>> personal = new LinkedHashMap<String, Map<String, Object>>();
	/** Tokens handed out by getToken. */
	public final List<String> tokens = new ArrayList<String>();
	/** Set by a test: getToken answers with an error. */
	public volatile boolean tokenDown;
	/** Every request seen: "METHOD /path". */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private int seq;

	Store(File dir) {
		this.dir = dir;
		reset();
	}

	/** Reloads the seed files and forgets every change. */
	public synchronized void reset() {
		seed.clear();
		File[] files = dir.listFiles();
		if (files == null) throw new IllegalStateException("no seed data in " + dir.getAbsolutePath());
		for (File f : files) {
			if (!f.getName().endsWith(".json")) continue;
			try {
				String text = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
				seed.put(f.getName().substring(0, f.getName().length() - 5), Json.parse(text));
			} catch (Exception e) {
				throw new IllegalStateException("bad seed file " + f, e);
			}
		}
		for (Map.Entry<String, Object> e : seed.entrySet()) e.setValue(dates(e.getValue()));
		users.clear();
		sessions.clear();
		for (Object o : (List<Object>) seed.get("users")) {
			Map<String, Object> u = (Map<String, Object>) o;
			Object sc = u.remove("seedUserCode");
			if (sc != null) sessions.put(sc.toString(), u.get("code").toString());
			users.add(u);
		}
		threads.clear();
		threads.addAll((List<Map<String, Object>>) seed.remove("quan_threads"));
		messages.clear();
		messages.addAll((List<Map<String, Object>>) seed.remove("messages"));
		favorites.clear();
		follows.clear();
		follows.add("u1004|u1001");
		follows.add("u1002|u1001");
		follows.add("u1001|u1004");
		feedback.clear();
		reports.clear();
		crashLogs.clear();
		statPings.clear();
		shareStats.clear();
		votes.clear();
		voters.clear();
		uploads.clear();
		personal.clear();
		tokens.clear();
		tokenDown = false;
		requests.clear();
		seq = 10000;
	}

	/** Seed strings "@today", "@today+N" or "@today-N" (days, optionally followed by a time) become dates. */
	private static Object dates(Object v) {
		if (v instanceof Map) {
			for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) e.setValue(dates(e.getValue()));
		} else if (v instanceof List) {
			List<Object> l = (List<Object>) v;
			for (int i = 0; i < l.size(); i++) l.set(i, dates(l.get(i)));
		} else if (v instanceof String && ((String) v).startsWith("@today")) {
			String s = (String) v;
			int sp = s.indexOf(' ');
			String off = (sp < 0 ? s : s.substring(0, sp)).substring(6);
			long day = 24L * 3600 * 1000;
			Date d = new Date(System.currentTimeMillis() + (off.isEmpty() ? 0 : Integer.parseInt(off.replace("+", ""))) * day);
			return new SimpleDateFormat("yyyy-MM-dd").format(d) + (sp < 0 ? "" : s.substring(sp));
		}
		return v;
	}

	public synchronized int next() {
		return ++seq;
	}

	/** A seed list (file name without .json). */
	public List<Map<String, Object>> list(String name) {
		Object o = seed.get(name);
		return o == null ? new ArrayList<Map<String, Object>>() : (List<Map<String, Object>>) o;
	}

	/** A seed object (file name without .json). */
	public Map<String, Object> obj(String name) {
		Object o = seed.get(name);
		return o == null ? new LinkedHashMap<String, Object>() : (Map<String, Object>) o;
	}

	/** Item of a list by a key, or null. */
	public static Map<String, Object> find(List<Map<String, Object>> list, String key, String value) {
		if (value == null) return null;
		for (Map<String, Object> m : list) {
			if (value.equals(String.valueOf(m.get(key)))) return m;
		}
		return null;
	}

	public Map<String, Object> find(String seedList, String code) {
		return find(list(seedList), "code", code);
	}

	public Map<String, Object> user(String code) {
		return find(users, "code", code);
	}

	public Map<String, Object> thread(String code) {
		return find(threads, "code", code);
	}

	/** Tool state of one owner, created empty. */
	public Map<String, Object> personal(String owner) {
		Map<String, Object> m = personal.get(owner);
		if (m == null) {
			m = new LinkedHashMap<String, Object>();
			personal.put(owner, m);
		}
		return m;
	}

	/** Keeps an uploaded file and gives the URL that serves it back. */
	public synchronized String saveUpload(byte[] data, String fileName) {
		String ext = "jpg";
		if (fileName != null && fileName.lastIndexOf('.') > 0) ext = fileName.substring(fileName.lastIndexOf('.') + 1).toLowerCase();
		String id = "up" + next() + "." + ext;
		uploads.put(id, data);
		return UPLOAD + id;
	}

	public boolean isFav(String user, String type, String code) {
		return user != null && favorites.contains(user + "|" + type + "|" + code);
	}
}
