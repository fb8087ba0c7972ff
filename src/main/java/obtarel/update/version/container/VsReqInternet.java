/*
 * Starts a background thread that opens a download URL and passes the stream to a callback.
 */
package obtarel.update.version.container;

import obtarel.update.version.tools.VsOption;

/**
 * 自定义下载器的网络请求：在新线程里读取下载地址的IO流。
 */
public class VsReqInternet {

	/**
	 * 在线程HttpLoadThread中打开url，成功时以what=6和InputStream回调（在该线程上）；
	 * 连接出错交给listener.onError。
	 */
	public static void getInputStream(VsOption.VersionUpdateListener listener, String url, InternetCallback callback) {
		// Each call starts its own thread; nothing limits how many run at once.
		new HttpLoadThread(url, listener, callback).start();
	}

	/**
	 * 请求结果回调：what大于1为成功，obj为读取到的IO流
	 */
	public interface InternetCallback {
		void loaded(int what, String url, Object obj);
	}
}
