// Stand-in for the app's API server: one request with its parameters merged from the query,
// an url-encoded body and a multipart body (file parts are kept as uploads), and its cookies.
package stub.server;

import com.sun.net.httpserver.HttpExchange;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Req {
	public final String method;
	public final String path;
	public final Map<String, String> params = new LinkedHashMap<String, String>();
	/** Multipart file parts: part name -> URLs of the saved uploads. */
	public final Map<String, List<String>> files = new LinkedHashMap<String, List<String>>();
	public final Map<String, String> cookies = new LinkedHashMap<String, String>();
	public final Map<String, String> headers = new LinkedHashMap<String, String>();
	public final byte[] body;
	public final Store store;

	Req(HttpExchange ex, byte[] body, Store store) {
		this.store = store;
		this.body = body;
		method = ex.getRequestMethod().toUpperCase();
		path = ex.getRequestURI().getRawPath() == null ? "/" : decode(ex.getRequestURI().getRawPath());
		for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
			if (!e.getValue().isEmpty()) headers.put(e.getKey().toLowerCase(), e.getValue().get(0));
		}
		form(ex.getRequestURI().getRawQuery());
		String type = header("content-type");
		if (body.length > 0) {
			if (type.toLowerCase().startsWith("multipart/")) multipart(type);
			else if (!type.toLowerCase().contains("json")) form(new String(body, StandardCharsets.UTF_8));
		}
		for (String part : header("cookie").split(";")) {
			int eq = part.indexOf('=');
			if (eq > 0) cookies.put(part.substring(0, eq).trim(), decode(part.substring(eq + 1).trim()));
		}
	}

	public String header(String name) {
		String v = headers.get(name.toLowerCase());
		return v == null ? "" : v;
	}

	/** The body as text (crash logs and other raw posts). */
	public String bodyText() {
		return new String(body, StandardCharsets.UTF_8);
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, "UTF-8");
		} catch (Exception e) {
			return s;
		}
	}

	private void form(String text) {
		if (text == null || text.isEmpty()) return;
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq <= 0) continue;
			params.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
		}
	}

	private void multipart(String type) {
		int b = type.indexOf("boundary=");
		if (b < 0) return;
		String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
		String all = new String(body, StandardCharsets.ISO_8859_1);
		int pos = all.indexOf(boundary);
		while (pos >= 0) {
			int start = pos + boundary.length();
			if (all.startsWith("--", start)) break;
			int headEnd = all.indexOf("\r\n\r\n", start);
			int end = all.indexOf("\r\n" + boundary, headEnd < 0 ? start : headEnd);
			if (headEnd < 0 || end < 0) break;
			String head = all.substring(start, headEnd);
			String name = attr(head, "name");
			String fileName = attr(head, "filename");
			byte[] data = all.substring(headEnd + 4, end).getBytes(StandardCharsets.ISO_8859_1);
			if (name != null) {
				if (fileName != null) {
					String url = store.saveUpload(data, fileName);
					List<String> list = files.get(name);
					if (list == null) {
						list = new ArrayList<String>();
						files.put(name, list);
					}
					list.add(url);
					params.put(name, url);
				} else {
					params.put(name, new String(data, StandardCharsets.UTF_8));
				}
			}
			pos = end + 2;
		}
	}

	private static String attr(String head, String key) {
		String k = " " + key + "=\"";
		int i = head.indexOf(k);
		if (i < 0) i = head.indexOf(";" + key + "=\"");
		if (i < 0) return null;
		int s = i + k.length();
		String v = head.substring(s, head.indexOf('"', s));
		return new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
	}

	/** A parameter, or null when absent or blank. */
	public String p(String name) {
		String v = params.get(name);
		return v == null || v.trim().isEmpty() ? null : v.trim();
	}

	public String p(String name, String def) {
		String v = p(name);
		return v == null ? def : v;
	}

	/** A parameter that must be there. */
	public String need(String name) {
		String v = p(name);
		if (v == null) throw ApiError.missing(name);
		return v;
	}

	public int page() {
		try {
			return Math.max(1, Integer.parseInt(p("page", "1")));
		} catch (NumberFormatException e) {
			return 1;
		}
	}

	/** Page size: the caller's "size"/"pagesize" parameter, else the given default. */
	public int size(int def) {
		try {
			return Math.max(1, Integer.parseInt(p("size", p("pagesize", String.valueOf(def)))));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** The logged-in user named by the userCode cookie (or parameter), or null. */
	public Map<String, Object> userOrNull() {
		String uc = cookies.get("userCode");
		if (uc == null || uc.isEmpty()) uc = params.get("userCode");
		if (uc == null) return null;
		String code = store.sessions.get(uc);
		return code == null ? null : store.user(code);
	}

	public Map<String, Object> user() {
		Map<String, Object> u = userOrNull();
		if (u == null) throw new ApiError(3, "\u8bf7\u5148\u767b\u5f55");
		return u;
	}

	public String userCode() {
		Map<String, Object> u = userOrNull();
		return u == null ? null : u.get("code").toString();
	}

	/** Whose tool data this is: the user's code, else the device (xhCode cookie), else "guest". */
	public String owner() {
		String u = userCode();
		if (u != null) return u;
		String dev = cookies.get("xhCode");
		return dev == null || dev.isEmpty() ? "guest" : "dev:" + dev;
	}

	/** Stage and date from the pregInfo cookie ("1", "2#due", "3#birth#sex") or the user's profile. */
	public String[] pregInfo() {
		Map<String, Object> u = userOrNull();
		if (u != null) {
			String role = String.valueOf(u.get("role"));
			if ("2".equals(role)) return new String[]{"2", String.valueOf(u.get("due_date"))};
			if ("3".equals(role)) return new String[]{"3", String.valueOf(u.get("baby_birthday")), String.valueOf(u.get("baby_sex"))};
			return new String[]{"1"};
		}
		String info = cookies.get("pregInfo");
		return info == null || info.isEmpty() ? new String[]{"1"} : info.split("#");
	}
}
