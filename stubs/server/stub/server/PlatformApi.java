// Stand-in for the app's API server: placeholder images, uploads, the APK download, crash logs,
// stat pings, share statistics, reports and the recommended-app list.
package stub.server;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class PlatformApi extends Api {
	private static final Map<String, byte[]> pngs = new LinkedHashMap<String, byte[]>();
	private static final byte[] GIF = {0x47, 0x49, 0x46, 0x38, 0x39, 0x61, 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0, (byte) 0xff, (byte) 0xff, (byte) 0xff,
			0x21, (byte) 0xf9, 4, 1, 0, 0, 0, 0, 0x2c, 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 0x44, 1, 0, 0x3b};

	static void register() {
		// /img/<name>.png: a solid colour picked from the name.
		ApiServer.prefix("/img/", new ApiServer.Handler() {
			public Object handle(Req r) throws Exception {
				String name = r.path.substring(r.path.lastIndexOf('/') + 1);
				return new Raw(200, "image/png", png(name));
			}
		});
		ApiServer.prefix("/upload/", new ApiServer.Handler() {
			public Object handle(Req r) {
				String id = r.path.substring(r.path.lastIndexOf('/') + 1);
				byte[] data = store().uploads.get(id);
				if (data == null) return new Raw(404, "text/plain; charset=utf-8", "no such upload".getBytes(StandardCharsets.UTF_8));
				String type = id.endsWith(".png") ? "image/png" : id.endsWith(".gif") ? "image/gif" : "image/jpeg";
				return new Raw(200, type, data);
			}
		});
		ApiServer.prefix("/download/", new ApiServer.Handler() {
			public Object handle(Req r) throws Exception {
				return new Raw(200, "application/vnd.android.package-archive", apk(r.path.substring(r.path.lastIndexOf('/') + 1)));
			}
		});
		// Multipart file parts (imgs[] and others): ["url", ...].
		ApiServer.Handler upload = new ApiServer.Handler() {
			public Object handle(Req r) {
				List<Object> urls = new ArrayList<Object>();
				for (List<String> list : r.files.values()) urls.addAll(list);
				if (urls.isEmpty()) throw new ApiError(6, "\u6ca1\u6709\u6536\u5230\u56fe\u7247");
				return urls;
			}
		};
		route("/v1/upload/imgs", upload);
		route("/communal/upload/imgs", upload);
		route("/s2.gif", new ApiServer.Handler() {
			public Object handle(Req r) {
				store().statPings.add(obj("path", r.header("path"), "params", new LinkedHashMap<String, String>(r.params), "device", s(r.cookies.get("device")), "time", now()));
				return new Raw(200, "image/gif", GIF);
			}
		});
		// Crash logs: the posted text (or its "log" field).
		route("/report", new ApiServer.Handler() {
			public Object handle(Req r) {
				String log = r.p("log", r.bodyText());
				if (log.trim().isEmpty()) throw ApiError.missing("log");
				store().crashLogs.add(log);
				return Raw.text("ok");
			}
		});
		route("/v1/other/addShareStatistic", new ApiServer.Handler() {
			public Object handle(Req r) {
				Map<String, Object> stat = obj("user", s(r.userCode()), "time", now());
				stat.putAll(r.params);
				store().shareStats.add(stat);
				return arr(obj("msg", "ok"));
			}
		});
		route("/v1/other/report", new ApiServer.Handler() {
			public Object handle(Req r) {
				Map<String, Object> rep = obj("reporter", r.owner(), "type", r.need("type"), "code", r.need("code"), "content", r.p("content", ""), "info", r.p("info", ""), "operation", r.p("operation", ""), "time", now());
				store().reports.add(rep);
				return arr(obj("msg", "\u4e3e\u62a5\u6210\u529f"));
			}
		});
		// "2" when this owner reported the item before, else "1".
		route("/v1/other/getReportState", new ApiServer.Handler() {
			public Object handle(Req r) {
				String code = r.need("code");
				for (Map<String, Object> rep : store().reports) {
					if (code.equals(rep.get("code")) && r.owner().equals(rep.get("reporter"))) return "2";
				}
				return "1";
			}
		});
		route("/v1/other/getAppList", listRoute("apps", "code", "code", "img", "name", "info", "url"));
	}

	static synchronized byte[] png(String name) throws Exception {
		byte[] b = pngs.get(name);
		if (b != null) return b;
		if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
		int w = 160, h = 120;
		if (name.startsWith("ad_full")) {
			w = 360;
			h = 640;
		} else if (name.startsWith("banner") || name.startsWith("topic") || name.startsWith("jingxi") || name.startsWith("act_")) {
			w = 640;
			h = 260;
		}
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		float hue = (name.hashCode() & 0xffff) / 65535f;
		g.setColor(Color.getHSBColor(hue, 0.35f, 0.95f));
		g.fillRect(0, 0, w, h);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		b = out.toByteArray();
		pngs.put(name, b);
		return b;
	}

	/** A small zip standing in for the APK. */
	private static byte[] apk(String name) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(out);
		zip.putNextEntry(new ZipEntry("README.txt"));
		zip.write(("placeholder package " + name + "\n").getBytes(StandardCharsets.UTF_8));
		zip.closeEntry();
		zip.close();
		return out.toByteArray();
	}
}
