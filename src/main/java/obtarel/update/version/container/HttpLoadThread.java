/*
 * Fetches a URL on its own thread. run opens an HttpURLConnection and reports status codes of 400
 * and above to the listener's onError. Otherwise it passes the code 6, the URL and the response
 * stream to the callback's loaded method. The connection is disconnected in finally, so the
 * callback has to read the stream before loaded returns.
 */
package obtarel.update.version.container;

import obtarel.update.version.tools.VsOption;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * IO流读取线程
 */
class HttpLoadThread extends Thread {
	private final String url;
	private final VsOption.VersionUpdateListener listener;
	private final VsReqInternet.InternetCallback callback;

	HttpLoadThread(String url, VsOption.VersionUpdateListener listener, VsReqInternet.InternetCallback callback) {
		this.url = url;
		this.listener = listener;
		this.callback = callback;
	}

	@Override
	public void run() {
		HttpURLConnection urlConnection = null;
		try {
			urlConnection = (HttpURLConnection) new URL(url).openConnection();
			urlConnection.connect();
			if (urlConnection.getResponseCode() >= 400) {
				if (listener != null) {
					listener.onError(new Exception("连接超时"));
				}
			} else
				callback.loaded(6, url, urlConnection.getInputStream());
		} catch (Exception e) {
			// Any exception, including one thrown inside the callback, is only printed, and the
			// listener is not told.
			e.printStackTrace();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}
	}
}
