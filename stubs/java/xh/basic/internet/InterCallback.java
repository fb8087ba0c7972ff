/*
 * Stand-in for the outside library xh.basic (class xh.basic.internet.InterCallback), written from
 * obtarel.basic.InternetCallback and its subclasses. It is the callback protocol of UtilInternet:
 * UtilInternet asks it for the request headers, hands it the response on the main thread (text,
 * stream, bitmap or error) and then calls finish().
 */
package xh.basic.internet;

import android.content.Context;

import java.io.InputStream;
import java.util.Map;

public abstract class InterCallback {
	/** The Context given to the constructor (both names are used by subclasses). */
	protected Context b;
	protected Context context;
	/** Time the request took, in ms, set before the response is handed over. */
	protected long c;

	public InterCallback(Context context) {
		this.b = context;
		this.context = context;
	}

	/** flag >= 50: success (50 text, 60 stream, 70 bitmap); 10/20/30: errors from backResError. */
	public abstract void loaded(int flag, String url, Object msg);

	/** Text body of an HTTP 200 response. */
	public void backResStr(String url, String resStr) {
		loaded(UtilInternet.REQ_OK_STRING, url, resStr);
	}

	/** Body of an HTTP 200 response asked for with getInputStream. */
	public void backResIS(String url, InputStream is) {
		loaded(UtilInternet.REQ_OK_IS, url, is);
	}

	/** type 10: host unreachable (obj a message), 20: exception (obj the Exception), 30: HTTP status (obj the code). */
	public void backResError(int type, String url, Object obj) {
		loaded(type, url, obj);
	}

	/** The headers to send: header as passed in. Subclasses add theirs. */
	public Map<String, String> getReqHeader(Map<String, String> header, String url, Map<String, String> params) {
		return header;
	}

	/** Cookies the server set (name to value); reqInfo is the request's parameters as text. */
	public void saveCookie(Map<String, String> cookie, String url, String reqInfo) {
	}

	/** Called after each response has been handed over. */
	public void finish() {
	}
}
