// Stand-in for the app's API server: an answer sent as is, outside the JSON envelope.
package stub.server;

import java.nio.charset.StandardCharsets;

public final class Raw {
	public final int status;
	public final String type;
	public final byte[] body;

	public Raw(int status, String type, byte[] body) {
		this.status = status;
		this.type = type;
		this.body = body;
	}

	public static Raw html(String html) {
		return new Raw(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
	}

	public static Raw text(String text) {
		return new Raw(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
	}
}
