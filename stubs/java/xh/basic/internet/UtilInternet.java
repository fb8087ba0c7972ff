/*
 * Stand-in for the outside library xh.basic (class xh.basic.internet.UtilInternet), written from
 * obtarel.basic.ReqInternet, obtarel.basic.InternetCallback and their callers. It does the app's
 * HTTP with HttpURLConnection on a background thread pool and hands results to the InterCallback
 * on the main thread (through a Handler on the main looper).
 * GET and POST answer backResStr (HTTP 200) or backResError; POST bodies are multipart/form-data,
 * where a key "uploadImg_<name>" holds a local file path sent as the file part "<name up to the
 * first '_'>[]" named "<name>.jpg". Images are cached on disk under UtilFile.getSDDir()/<level>/.
 */
package xh.basic.internet;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import xh.basic.tool.UtilFile;
import xh.basic.tool.UtilLog;

public class UtilInternet {
	/** loaded() flag of a text response. */
	public static final int REQ_OK_STRING = 50;
	/** Flag of an int result kind; nothing here answers with it. */
	public static final int REQ_OK_Int = 51;
	static final int REQ_OK_IS = 60;
	static final int REQ_OK_BITMAP = 70;
	private static final int TIMEOUT = 10 * 1000;
	private static final String[] CACHE_LEVELS = { "cache", "temp", "long" };

	/** User info taken from web view cookies (read and written by obtarel.web.ShowWebViewClient). */
	public static Map<String, String> userInfoCache = new HashMap<String, String>();

	private ExecutorService pool;

	private synchronized ExecutorService pool() {
		if (pool == null) {
			pool = Executors.newFixedThreadPool(4, new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "UtilInternet");
					t.setDaemon(true);
					return t;
				}
			});
		}
		return pool;
	}

	/** Stops the running requests and drops the waiting ones. */
	public synchronized void finish() {
		if (pool != null) {
			pool.shutdownNow();
			pool = null;
		}
	}

	/** With a callback: runs in the background and returns ""; without: runs here and returns the body ("" on failure). */
	public String doGet(String url, InterCallback ca) {
		if (ca == null) {
			try {
				return new String(request(url, null, new HashMap<String, String>()).body, "UTF-8");
			} catch (Exception e) {
				UtilLog.reportError("GET " + url, e);
				return "";
			}
		}
		requestText(url, null, ca);
		return "";
	}

	/** params: "a=1&b=2" (each part URL-decoded when it can be). */
	public void doPost(String url, String params, InterCallback ca) {
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		if (params != null) {
			for (String pair : params.split("&")) {
				if (pair.length() == 0) continue;
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				map.put(decode(key), decode(value));
			}
		}
		doPost(url, map, ca);
	}

	public void doPost(String url, LinkedHashMap<String, String> params, InterCallback ca) {
		requestText(url, params, ca);
	}

	/**
	 * The image at url, from the disk cache (folders cache, temp, long) or downloaded into
	 * getSDDir()/level/. Without a callback it works here and returns the Bitmap (null on
	 * failure); with one it works in the background, answers loaded(70, url, bitmap) or
	 * backResError, and returns null.
	 */
	public Bitmap loadImageFromUrl(final String url, final InterCallback ca, final String level) {
		if (ca == null) {
			try {
				return loadImage(url, level);
			} catch (Exception e) {
				UtilLog.reportError("image " + url, e);
				return null;
			}
		}
		final long start = System.currentTimeMillis();
		pool().execute(new Runnable() {
			@Override
			public void run() {
				try {
					Bitmap bitmap = loadImage(url, level);
					if (bitmap == null) deliverError(ca, start, url, 20, new IOException("not an image: " + url));
					else deliverObject(ca, start, url, bitmap);
				} catch (HttpStatusException e) {
					deliverError(ca, start, url, 30, e.status);
				} catch (UnknownHostException e) {
					deliverError(ca, start, url, 10, null);
				} catch (Exception e) {
					deliverError(ca, start, url, 20, e);
				}
			}
		});
		return null;
	}

	/** Downloads url in the background and hands the body to ca.backResIS as a stream. */
	public void getInputStream(final String url, final InterCallback ca) {
		final Map<String, String> headers = ca.getReqHeader(new HashMap<String, String>(), url, new LinkedHashMap<String, String>());
		final long start = System.currentTimeMillis();
		pool().execute(new Runnable() {
			@Override
			public void run() {
				try {
					final Response res = request(url, null, headers);
					deliver(ca, start, new Runnable() {
						@Override
						public void run() {
							ca.saveCookie(res.cookies, url, "");
							ca.backResIS(url, new ByteArrayInputStream(res.body));
						}
					});
				} catch (HttpStatusException e) {
					deliverError(ca, start, url, 30, e.status);
				} catch (UnknownHostException e) {
					deliverError(ca, start, url, 10, null);
				} catch (Exception e) {
					deliverError(ca, start, url, 20, e);
				}
			}
		});
	}

	private void requestText(final String url, final LinkedHashMap<String, String> params, final InterCallback ca) {
		// Headers are built on the calling thread; the request runs in the pool.
		final Map<String, String> headers = ca.getReqHeader(new HashMap<String, String>(), url,
				params == null ? new LinkedHashMap<String, String>() : params);
		final String reqInfo = paramsText(params);
		final long start = System.currentTimeMillis();
		pool().execute(new Runnable() {
			@Override
			public void run() {
				try {
					final Response res = request(url, params, headers);
					final String body = new String(res.body, res.charset);
					deliver(ca, start, new Runnable() {
						@Override
						public void run() {
							ca.saveCookie(res.cookies, url, reqInfo);
							ca.backResStr(url, body);
						}
					});
				} catch (HttpStatusException e) {
					deliverError(ca, start, url, 30, e.status);
				} catch (UnknownHostException e) {
					deliverError(ca, start, url, 10, null);
				} catch (Exception e) {
					deliverError(ca, start, url, 20, e);
				}
			}
		});
	}

	private void deliverError(final InterCallback ca, long start, final String url, final int type, final Object obj) {
		deliver(ca, start, new Runnable() {
			@Override
			public void run() {
				ca.backResError(type, url, obj);
			}
		});
	}

	private void deliverObject(final InterCallback ca, long start, final String url, final Object obj) {
		deliver(ca, start, new Runnable() {
			@Override
			public void run() {
				ca.loaded(REQ_OK_BITMAP, url, obj);
			}
		});
	}

	/** Runs work on the main thread with ca.c set, then ca.finish(). */
	private void deliver(final InterCallback ca, long start, final Runnable work) {
		ca.c = System.currentTimeMillis() - start;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				try {
					work.run();
				} finally {
					ca.finish();
				}
			}
		});
	}

	private Bitmap loadImage(String url, String level) throws IOException {
		String name = md5(url);
		String dir = UtilFile.getSDDir();
		for (String folder : CACHE_LEVELS) {
			File file = new File(dir + folder + "/" + name);
			if (file.isFile()) {
				byte[] data = readAll(new FileInputStream(file));
				Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
				if (bitmap != null) return bitmap;
				file.delete();
			}
		}
		Response res = request(url, null, new HashMap<String, String>());
		Bitmap bitmap = BitmapFactory.decodeByteArray(res.body, 0, res.body.length);
		if (bitmap != null)
			UtilFile.saveFileToCompletePath(dir + level + "/" + name, new ByteArrayInputStream(res.body), false);
		return bitmap;
	}

	/** One HTTP exchange: GET when params is null, else a multipart POST. Throws HttpStatusException when the status is not 200. */
	private static Response request(String url, LinkedHashMap<String, String> params, Map<String, String> headers) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(encodeUrl(url)).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			for (Map.Entry<String, String> header : headers.entrySet()) {
				if (header.getValue() != null) conn.setRequestProperty(header.getKey(), header.getValue());
			}
			if (params != null) {
				String boundary = "----xh" + UUID.randomUUID().toString().replace("-", "");
				conn.setRequestMethod("POST");
				conn.setDoOutput(true);
				conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
				byte[] body = multipart(params, boundary);
				conn.setFixedLengthStreamingMode(body.length);
				conn.getOutputStream().write(body);
				conn.getOutputStream().close();
			}
			int status = conn.getResponseCode();
			if (status != 200) throw new HttpStatusException(status);
			Response res = new Response();
			res.body = readAll(conn.getInputStream());
			res.charset = charset(conn.getContentType());
			for (Map.Entry<String, List<String>> header : conn.getHeaderFields().entrySet()) {
				if (!"Set-Cookie".equalsIgnoreCase(header.getKey())) continue;
				for (String setCookie : header.getValue()) {
					String pair = setCookie.split(";", 2)[0];
					int eq = pair.indexOf('=');
					if (eq > 0) res.cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
				}
			}
			return res;
		} finally {
			conn.disconnect();
		}
	}

	private static byte[] multipart(LinkedHashMap<String, String> params, String boundary) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		for (Map.Entry<String, String> entry : params.entrySet()) {
			String key = entry.getKey();
			String value = entry.getValue() == null ? "" : entry.getValue();
			out.write(("--" + boundary + "\r\n").getBytes("UTF-8"));
			if (key.startsWith("uploadImg")) {
				// "uploadImg_imgs_1" gives part "imgs[]" with file name "imgs_1.jpg"; a bare
				// "uploadImg" gives "file[]" and "file_1.jpg".
				String fileName = key.startsWith("uploadImg_") ? key.substring("uploadImg_".length()) : "file_1";
				String partName = fileName.split("_", 2)[0] + "[]";
				out.write(("Content-Disposition: form-data; name=\"" + partName + "\"; filename=\"" + fileName + ".jpg\"\r\n"
						+ "Content-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
				File file = new File(decode(value));
				if (file.isFile()) out.write(readAll(new FileInputStream(file)));
			} else {
				out.write(("Content-Disposition: form-data; name=\"" + key + "\"\r\n\r\n").getBytes("UTF-8"));
				out.write(value.getBytes("UTF-8"));
			}
			out.write("\r\n".getBytes("UTF-8"));
		}
		out.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
		out.flush();
		return bytes.toByteArray();
	}

	/**
	 * The URL with every character a URI may not hold as it is (spaces, non-ASCII, quotes, ...)
	 * percent-encoded as UTF-8, as the callers build query strings by concatenation; '&', '=',
	 * the other URI delimiters and existing %XX escapes stay as they are.
	 */
	static String encodeUrl(String url) {
		byte[] bytes;
		try {
			bytes = url.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return url;
		}
		StringBuilder out = new StringBuilder(bytes.length);
		for (int i = 0; i < bytes.length; i++) {
			int b = bytes[i] & 0xff;
			boolean escape = b == '%' && i + 2 < bytes.length && isHex(bytes[i + 1]) && isHex(bytes[i + 2]);
			if (escape || (b > 0x20 && b < 0x7f && b != '%' && URI_UNSAFE.indexOf(b) < 0)) {
				out.append((char) b);
			} else {
				out.append('%').append(HEX.charAt(b >> 4)).append(HEX.charAt(b & 0xf));
			}
		}
		return out.toString();
	}

	private static final String URI_UNSAFE = "\"<>\\^`{|}";
	private static final String HEX = "0123456789ABCDEF";

	private static boolean isHex(byte b) {
		return (b >= '0' && b <= '9') || (b >= 'a' && b <= 'f') || (b >= 'A' && b <= 'F');
	}

	private static String paramsText(Map<String, String> params) {
		if (params == null) return "";
		StringBuilder text = new StringBuilder();
		for (Map.Entry<String, String> entry : params.entrySet()) {
			if (text.length() > 0) text.append('&');
			text.append(entry.getKey()).append('=').append(entry.getValue());
		}
		return text.toString();
	}

	private static String charset(String contentType) {
		if (contentType != null) {
			for (String part : contentType.split(";")) {
				part = part.trim();
				if (part.toLowerCase().startsWith("charset=")) return part.substring(8).replace("\"", "");
			}
		}
		return "UTF-8";
	}

	private static String decode(String text) {
		try {
			return URLDecoder.decode(text, "UTF-8");
		} catch (IllegalArgumentException e) {
			return text;
		} catch (UnsupportedEncodingException e) {
			return text;
		}
	}

	private static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static byte[] readAll(InputStream is) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = is.read(buf)) > 0) out.write(buf, 0, n);
			return out.toByteArray();
		} finally {
			is.close();
		}
	}

	private static class Response {
		byte[] body;
		String charset = "UTF-8";
		Map<String, String> cookies = new HashMap<String, String>();
	}

	private static class HttpStatusException extends IOException {
		final int status;

		HttpStatusException(int status) {
			super("HTTP " + status);
			this.status = status;
		}
	}
}
