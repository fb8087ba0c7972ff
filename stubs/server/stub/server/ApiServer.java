// Stand-in for the app's API server, for tests and the start command: answers the endpoints the
// app calls, routed by URL path whatever the Host, from the seed data in stubs/server/data and the
// state kept in Store. The app reaches it through stubs/hosts (-Djdk.net.hosts.file).
package stub.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public final class ApiServer {
	/** One endpoint: returns the envelope's data, or a Raw answer; throws ApiError for an error answer. */
	public interface Handler {
		Object handle(Req r) throws Exception;
	}

	private static final Map<String, Handler> routes = new LinkedHashMap<String, Handler>();
	private static final List<Object[]> prefixes = new ArrayList<Object[]>();
	private static Store store;
	private static HttpServer server;

	private ApiServer() {
	}

	/** Adds an exact-path route (case and a trailing slash are ignored). */
	public static synchronized void route(String path, Handler h) {
		routes.put(norm(path), h);
	}

	/** Adds a route for every path under a prefix. */
	public static synchronized void prefix(String prefix, Handler h) {
		prefixes.add(new Object[]{prefix.toLowerCase(), h});
	}

	private static String norm(String path) {
		String p = path.toLowerCase();
		while (p.length() > 1 && p.endsWith("/")) p = p.substring(0, p.length() - 1);
		return p;
	}

	/** The state of this JVM's server (seed data plus changes); reset() forgets the changes. */
	public static synchronized Store store() {
		if (store == null) {
			String dir = System.getProperty("stub.server.data", "stubs/server/data");
			store = new Store(new File(dir));
			StartApi.register();
			HomeApi.register();
			UserApi.register();
			DietApi.register();
			HealthApi.register();
			NousApi.register();
			QuanApi.register();
			SearchApi.register();
			ToolApi.register();
			PlatformApi.register();
		}
		return store;
	}

	/** Starts the server once per JVM on 127.0.0.1:80 (or -Dstub.server.port). */
	public static synchronized void start() {
		if (server == null) start(Integer.getInteger("stub.server.port", 80));
	}

	static synchronized void start(int port) {
		if (server != null) return;
		store();
		try {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		} catch (Exception e) {
			throw new IllegalStateException("cannot listen on 127.0.0.1:" + port, e);
		}
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) {
				serve(ex);
			}
		});
		server.setExecutor(Executors.newFixedThreadPool(4, new ThreadFactory() {
			@Override
			public Thread newThread(Runnable r) {
				Thread t = new Thread(r, "api-stub");
				t.setDaemon(true);
				return t;
			}
		}));
		// Started from a daemon thread, so the dispatcher thread is a daemon too and a test JVM can end.
		Thread starter = new Thread(new Runnable() {
			@Override
			public void run() {
				server.start();
			}
		});
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/** Runs until killed; optional argument: the port (default 80). */
	public static void main(String[] args) throws InterruptedException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 80);
		System.out.println("API stand-in listening on 127.0.0.1:" + server.getAddress().getPort());
		new CountDownLatch(1).await();
	}

	private static void serve(HttpExchange ex) {
		Raw out;
		try {
			byte[] body = readAll(ex.getRequestBody());
			Req r = new Req(ex, body, store);
			store.requests.add(r.method + " " + r.path);
			Handler h = find(r.path);
			if (h == null) {
				out = envelope(404, "\u63a5\u53e3\u4e0d\u5b58\u5728:" + r.path, null, 404);
			} else {
				Object data;
				synchronized (store) {
					data = h.handle(r);
				}
				out = data instanceof Raw ? (Raw) data : envelope(0, "", data, 200);
			}
		} catch (ApiError e) {
			out = envelope(e.code, e.getMessage(), null, 200);
		} catch (Exception e) {
			e.printStackTrace();
			out = envelope(500, "\u670d\u52a1\u5668\u9519\u8bef:" + e, null, 500);
		}
		try {
			ex.getResponseHeaders().set("Content-Type", out.type);
			ex.sendResponseHeaders(out.status, out.body.length == 0 ? -1 : out.body.length);
			OutputStream os = ex.getResponseBody();
			os.write(out.body);
			os.close();
		} catch (Exception ignored) {
			// client went away
		} finally {
			ex.close();
		}
	}

	private static synchronized Handler find(String path) {
		String p = norm(path);
		Handler h = routes.get(p);
		if (h != null) return h;
		for (Object[] e : prefixes) {
			if (p.startsWith((String) e[0])) return (Handler) e[1];
		}
		return null;
	}

	/** {"code":...,"res":...,"msg":...,"data":...}; res 2 is the legacy stack's OK, 1 its error (data = msg). */
	private static Raw envelope(int code, String msg, Object data, int status) {
		Map<String, Object> m = new LinkedHashMap<String, Object>();
		m.put("code", code);
		m.put("res", code == 0 ? 2 : 1);
		m.put("msg", msg);
		m.put("data", code == 0 ? data : msg);
		return new Raw(status, "application/json; charset=utf-8", Json.write(m).getBytes(StandardCharsets.UTF_8));
	}

	private static byte[] readAll(InputStream in) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		int n;
		while ((n = in.read(buf)) > 0) b.write(buf, 0, n);
		return b.toByteArray();
	}
}
