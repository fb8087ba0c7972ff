/*
 * Sends HTTP GET and multipart POST requests, reads URL streams and loads images, reporting every
 * outcome to an InternetCallback. With a callback, work runs on the shared serial executor, and
 * the worker posts a raw REQ_* code to a Handler created on the calling thread. getResMessage then
 * maps that code to a what value of 0, 1 or 2 before loaded is called. cookieMap is shared state:
 * it is sent as the Cookie header on each GET and POST, and a successful GET may fill its USERID
 * entry. Images are looked up in imageCache, then in SD-card folders, and only then downloaded.
 */
package com.xh.network;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.LruCache;

import com.xh.network.toolbox.FileUtil;
import com.xh.network.toolbox.ImageUtil;
import com.xh.network.toolbox.LogUtil;
import com.xh.network.toolbox.StringUtil;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 网络处理类
 * @description 网络请求分装
 */
public class ReqInternet {

	/**
	 * Optional memory cache keyed by the full image URL; while it is null, every image load skips
	 * the memory lookup.
	 */
	public static LruCache<String, Bitmap> imageCache;
	/**
	 * Milliseconds used for GET connect and socket timeouts; the POST read timeout is 45 times
	 * this (900,000 ms), and the first image attempt connects with a fifth of it (4,000 ms).
	 */
	public static int timeoutConnection = 20 * 1000;// 超时时间 20秒
	/**
	 * When non-empty and contained in a request URL, getIsReturnObj turns true, so user-facing
	 * error text is passed to loaded instead of an empty string.
	 */
	public static String api_uploadDish = "";//上传菜谱需要返回报错信息，其他ajax请求如有需求可自行添加
	/**
	 * Prefix stripped from URLs to build statistics labels; successful responses from URLs
	 * containing it are parsed as a JSON envelope with res and data fields.
	 */
	public static String apiUrl = "";
	/**
	 * Sent as the Referer header on every image download.
	 */
	public static String wwwUrl = "";

	/**
	 * GETs and POSTs that have a callback, and image loads that miss the memory cache, are all
	 * queued on this one executor.
	 */
	public static final SmartSerialExecutor mLruSerialExecutor = new SmartSerialExecutor();

	public static void runThread(Runnable runnable) {
		mLruSerialExecutor.execute(runnable);
	}

	public static void clearAndFinishThreadPool() {
		mLruSerialExecutor.clearAndFinishThreadPool();

	}

	/**
	 * 网络请求回调
	 * */
	public abstract static class InternetCallback {
		/**
		 * 加载数据完成
		 * @param what 结果状态
		 * @param url 请求地址
		 * @param object 结果数据
		 */
		public abstract void loaded(int what, String url, Object object);

		/**
		 * 上报错误消息
		 * @param message
		 * @param exception
		 */
		public abstract void reportError(String message, Object exception);

		/**
		 * 自定义事件统计
		 * @param group 事件统计类别
		 * @param action 动作
		 * @param label 事件统计标签
		 * @param value 事件统计数值
		 */
		public abstract void onStatistics(String group, String action, String label,
				int value);

		/**
		 * Called by getResMessage with three arguments to report failures and token expiry.
		 */
		public abstract void onStatistics(String group, String action, String label);

		/**
		 * Called once for every result that getResMessage maps, to count API calls per path.
		 */
		public abstract void onStatistics(String group, String action);
		
		/**
		 * Invoked when a res 1 response carries the specific unstable-network text, before that
		 * text is hidden from the caller.
		 */
		public abstract void getTok();
	}

	/**
	 * 网络请求，有回调时异步执行并返回空字符串，否则同步执行并返回结果
	 * 
	 * @param url
	 * @param call
	 * @return
	 */
	public static String doGet(final String url, final InternetCallback call) {
		// The Handler is built here, on the caller's thread, so the result is delivered back to
		// that thread, not to the executor.
		final Handler handler = getResultHandle(url, call);
		String res = "";
		if (call != null) {
			runThread(new Runnable() {
				public void run() {
					doGet(handler, url, call);
				}
			});
		} else {
			// Synchronous path: the Handler still gets a message, but its handleMessage does
			// nothing when call is null, so only the returned body matters; it is empty on any
			// failure.
			res = doGet(handler, url, call);
		}
		return res;
	}

	/**
	 * get请求
	 * 返回无需做其他参数处理
	 * @return
	 */
	private static String doGet(Handler handler, String url, InternetCallback call) {
		long startTime = System.currentTimeMillis();
		long stopTime;
		String resStr = "";
		Message message = new Message();
		// Default outcome: it stays in place when a Throwable that is not an Exception is caught,
		// so the Handler still hears REQ_FAILD.
		message = handler.obtainMessage(REQ_FAILD, "");
		HttpParams httpParameters = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters,
				timeoutConnection);// 这是连接超时0表示无穷
		HttpConnectionParams.setSoTimeout(httpParameters, timeoutConnection);
		DefaultHttpClient client = new DefaultHttpClient(httpParameters);
		HttpResponse httpResponse;
		// Splits at the first '?' only. The query is URL-encoded whole, then %26 and %3D are
		// turned back, so separators survive while other characters are escaped; "x?q=a b&n=1"
		// becomes "x?q=a+b&n=1".
		String[] urls = url.split("\\?", 2);
		try {

			HttpGet get;
			if (urls.length == 1) {
				// A URL with no query still gets a trailing '?'.
				get = new HttpGet(urls[0] + "?" );
			} else {
				get = new HttpGet(
						urls[0]
								+ "?"
								+ (URLEncoder.encode(urls[1], "UTF-8")
										.replace("%26", "&").replace("%3D", "=")));
			}
			String cookie = getCookieStr();
			LogUtil.print("d", "--------" + "GET:" + "cookie");
			get.setHeader("Cookie", cookie);

			httpResponse = client.execute(get);
			int resState = httpResponse.getStatusLine().getStatusCode();
			if (resState == 200) {
				resStr = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
				// Cookies are only inspected after a 200; setCookie decides whether USERID is
				// taken.
				setCookie(client.getCookieStore().getCookies());
				message = handler.obtainMessage(REQ_OK, resStr);
				LogUtil.print("i", "GET:" + get.getURI() + "成功");
			} else {
				// The Integer status code travels as obj and is later appended via toString to
				// error reports.
				message = handler.obtainMessage(REQ_STATE_ERROR, resState);
			}
		} catch (Exception e) {

			message = handler.obtainMessage(REQ_EXP, e);
		} catch (Throwable e) {
			// 其他错误保留连接失败消息
		} finally {
			stopTime = System.currentTimeMillis();
			// Timing runs in finally, so failed and thrown requests are measured as well.
			beginApiTimeEvent(url, startTime, stopTime, call);
			client.getConnectionManager().shutdown();
		}

		// Sent after the connection manager is shut down; on the async path the callback then runs
		// on the Handler's thread.
		handler.sendMessage(message);
		return resStr;
	}

	/**
	 * 以流的形式读取url内容
	 */
	public static void getInputStream(final String httpUrl,
			final InternetCallback call) {

		// Runs on its own thread, not the executor, and calls the callback directly from that
		// thread. call must be non-null. loaded receives what 2 with the stream and must consume
		// it before returning, because finally disconnects the connection.
		new Thread() {
			public void run() {
				URL url;
				HttpURLConnection httpConn = null;
				try {
					url = new URL(httpUrl);
					httpConn = (HttpURLConnection) url.openConnection();
					InputStream inputStream = httpConn.getInputStream();
					httpConn.connect();
					if (httpConn.getResponseCode() >= 400) {
						call.reportError("连接超时", null);
					} else {
						call.loaded(2, httpUrl, inputStream);
					}
				} catch (Exception e) {
					// Failures here are printed and reported to the callback.
					e.printStackTrace();
					call.reportError("连接超时", e);
				} finally {
					if (httpConn != null)
						httpConn.disconnect();
				}
			}
		}.start();
	}

	/**
	 * Raw codes passed from workers to the Handler. getResMessage maps REQ_OK to 2 and REQ_RES1 to
	 * 1, and leaves 0 for every other code.
	 */
	public static final int REQ_FAILD = 1;// 网络连接失败
	public static final int REQ_OK = 6;// 成功，状态码200
	public static final int REQ_EXP = 2;// 错误，链接异常
	public static final int REQ_STATE_ERROR = 3; // 错误，服务器异常，状态码不等于200
	public static final int REQ_STRING_ERROR = 4; // 错误，解析json异常
	public static final int REQ_RES1 = 5;//接口返回res为1

	/**
	 * doGet post请求区分
	 * 
	 * @param activity
	 * @param actionUrl
	 * @param param
	 * @param call
	 */
	public static void doPost(Activity activity, final String actionUrl,
			final String param, final InternetCallback call) {
		// The param string is split on '&' and '=' into an ordered map, so field order in the
		// request follows the string.
		String splitStr = "&";
		String splitStr2 = "=";
		LinkedHashMap<String, String> map = StringUtil.getMapByString(activity,
				param, splitStr, splitStr2);
		doPost(actionUrl, map, call);
	}

	/**
	 * doPost请求 可以拼接image，file，以及其他type字段 image会压缩截取成jpg格式
	 * 
	 * @param actionUrl
	 *            地址
	 * @param paramsMap
	 *            参数
	 * @param call
	 */
	public static void doPost(final String actionUrl, final LinkedHashMap<String, String> paramsMap, final InternetCallback call) {
		// File parts in insertion order; keys are part file names and values are open streams,
		// which the POST closes when it finishes.
		LinkedHashMap<String, InputStream> s = new LinkedHashMap<String, InputStream>();
		Iterator<Map.Entry<String, String>> it = paramsMap.entrySet().iterator();
		// Current part name. It starts as "file_1" and carries over to later keys that have no
		// suffix.
		String sss = "file_1";
		// A single content type is used for every file part, and the last matching key sets it.
		String type = "application/octet-stream";
		try {
			while (it.hasNext()) {
				Map.Entry<String, String> entry = it.next();
				// Keys beginning with uploadImg become JPEG parts named after the suffix;
				// "uploadImg_3" gives "3.jpg". The image is scaled through ImageUtil from the
				// URL-decoded path.
				if (entry.getKey().indexOf("uploadImg") == 0) {
					if (entry.getKey().indexOf("uploadImg_") > -1) {
						sss = entry.getKey().replace("uploadImg_", "");
					}
					type = "image/jpeg";
					if (entry.getValue() != null && !entry.getValue().equals("")) {
						s.put(sss + ".jpg",
								ImageUtil.bitmapToInputStream(ImageUtil.imgPathToBitmap(
										URLDecoder.decode(entry.getValue(),"UTF-8"), 800, 800, false), 600, "",call));
					} else {
						// An empty path still adds a part, with a header and no body.
						s.put(sss + ".jpg", null);
					}
					// Upload entries are removed from the caller's map, so they are not also sent
					// as text fields.
					it.remove();
				}
				// Keys beginning with uploadFile add the file stream under the bare suffix, with
				// no extension added.
				if (entry.getKey().indexOf("uploadFile") == 0) {
					if (entry.getKey().indexOf("uploadFile_") > -1) {
						sss = entry.getKey().replace("uploadFile_", "");
					}
					type = "text/xml";
					if (entry.getValue() != null && !entry.getValue().equals("")) {
						
						FileInputStream fis;
						File file = new File(entry.getValue());

						fis = new FileInputStream(file);
							s.put(sss,fis);
					}
					it.remove();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			closeStreams(s);
			// On failure, streams already opened are closed and loaded gets what 1 on the calling
			// thread. The image number is sss up to its first '_'; for "3" the text names image 3.
			call.loaded(1,null,  "第" + sss.split("_")[0] + "张图片出错，请更换后再试");
			return;
		} catch (Error e) {
			e.printStackTrace();
			closeStreams(s);
			// An Error such as running out of memory is handled like an exception, after also
			// requesting a garbage collection.
			System.gc();
			call.loaded(1,null,  "第" + sss.split("_")[0] + "张图片过大，请更换后再试");
			return;
		}
		// Remaining text fields and the collected streams go to the multipart sender.
		doPost(actionUrl,paramsMap,s,type,call);
	}
	
	/**
	 * post请求 MULTIPART_FROM_DATA格式
	 * @param url
	 * @param params
	 * @param inputStreams 图片和文件流
	 * @param type 
	 * @param call
	 */
	private static void doPost(final String url,
			final Map<String, String> params,
			final Map<String, InputStream> inputStreams,
			final String type,final InternetCallback call) {

		// Created on the caller's thread before queuing, so the worker's result comes back to that
		// thread.
		final Handler handler = getResultHandle(url, call);
		runThread(new Runnable() {
			public void run() {
				long startTime = System.currentTimeMillis();
				long stopTime;
				Message message = new Message();
				message = handler.obtainMessage(REQ_FAILD, "");

				// A random UUID boundary makes a collision with the body content unlikely.
				String BOUNDARY = UUID.randomUUID().toString();
				String PREFIX = "--";
				String LINEND = "\r\n";
				String MULTIPART_FROM_DATA = "multipart/form-data";
				String CHARSET = "UTF-8";
				HttpURLConnection conn = null;
				try {
					URL uri = new URL(url);
					LogUtil.print("i", "POST:" + url + "成功。参数：" + params);
					conn = (HttpURLConnection) uri.openConnection();
					conn.setDoInput(true);
					conn.setDoOutput(true);
					conn.setUseCaches(false);
					conn.setRequestMethod("POST"); 
					conn.setConnectTimeout(timeoutConnection);
					// 20,000 ms times 45 gives a 900,000 ms read timeout, leaving room for slow
					// uploads and responses.
					conn.setReadTimeout(timeoutConnection * 3 * 15);
					String cookie = getCookieStr();
					conn.setRequestProperty("Cookie",cookie );
					conn.setRequestProperty("connection", "keep-alive");//重用连接
					conn.setRequestProperty("Charsert", "UTF-8"); 
					conn.setRequestProperty("Content-Type",
							MULTIPART_FROM_DATA + ";boundary=" + BOUNDARY);

					StringBuilder sb = new StringBuilder();
					// Each text field becomes its own part: boundary line, headers, blank line,
					// value, then CRLF.
					for (Map.Entry<String, String> entry : params.entrySet()) {
						sb.append(PREFIX);
						sb.append(BOUNDARY);
						sb.append(LINEND);
						sb.append("Content-Disposition: form-data; name=\""
								+ entry.getKey() + "\"" + LINEND);
						sb.append("Content-Type: text/plain; charset="
								+ CHARSET + LINEND);
						sb.append("Content-Transfer-Encoding: 8bit" + LINEND);
						sb.append(LINEND);
						sb.append(entry.getValue());
						sb.append(LINEND);
					}

					DataOutputStream outStream = new DataOutputStream(
							conn.getOutputStream());
					outStream.write(sb.toString().getBytes());
					
					if(inputStreams!=null){
						for (Map.Entry<String, InputStream> iss : inputStreams
								.entrySet()) {
							StringBuilder sb1 = new StringBuilder();
							sb1.append(PREFIX);
							sb1.append(BOUNDARY);
							sb1.append(LINEND);
							// The field name is the key up to the first '_' plus "[]", and the
							// filename is the whole key; "file_1.jpg" gives name "file[]".
							sb1.append("Content-Disposition: form-data; name=\""
									+ iss.getKey().split("_")[0]
									+ "[]\"; filename=\"" + iss.getKey() + "\"" + LINEND);
							sb1.append("Content-Type: " + type + "; charset="
									+ CHARSET + LINEND);
							sb1.append(LINEND);
							outStream.write(sb1.toString().getBytes());

							InputStream is = iss.getValue();
							byte[] buffer = new byte[1024];
							int len = 0;
							// A null stream writes only the part header and the trailing CRLF.
							while (is != null
									&& (len = is.read(buffer)) != -1) {
								outStream.write(buffer, 0, len);
							}
							if (is != null) {
								is.close();
							}
							outStream.write(LINEND.getBytes());
						}
					}

					// Closing delimiter: "--", the boundary, then "--" and CRLF.
					byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINEND)
							.getBytes();
					outStream.write(end_data);
					outStream.flush();
					outStream.close();

					int resState = conn.getResponseCode();
					if (resState == 200) {
						InputStream in = conn.getInputStream();
						InputStreamReader streamReader = new InputStreamReader(
								in, "UTF-8");
						StringBuilder sb1 = new StringBuilder();
						for (;;) {
							int ch = streamReader.read();
							if (ch == -1)
								break;
							sb1.append((char) ch);
						}
						in.close();
						streamReader.close();
						message = handler.obtainMessage(REQ_OK, new String(
								sb1));
						// A return inside try still runs finally, which sends whichever message
						// was assigned last.
						return;
					} else {
						message = handler.obtainMessage(REQ_STATE_ERROR,
								resState);
						return;
					}
				} catch (Exception e) {
					message = handler.obtainMessage(REQ_EXP, e);
					return;
				} finally {
					stopTime = System.currentTimeMillis();
					beginApiTimeEvent(url, startTime, stopTime, call);
					if (conn != null) {
						conn.disconnect();
					}
					// Streams are closed here in every case, including when writing failed
					// partway.
					closeStreams(inputStreams);
					handler.sendMessage(message);
				}
			}
		});
	}

	private static void beginApiTimeEvent(String url, long startTime,
			long stopTime, InternetCallback call) {
		// Elapsed time in tenths of a second; 2,350 ms gives 23, labelled "path_10-30" once apiUrl
		// and the query are stripped.
		int liveTime = (int) ((stopTime - startTime) / 100);
		String sectionTime = getsectionTime(liveTime);
		String[] urls = url.split("\\?", 2);
		String theUrl = urls[0].replace(apiUrl, "");
		if (call != null) {
			call.onStatistics("apiTime", "apiTime",theUrl + "_" + sectionTime, liveTime);
		}
	}

	private static void closeStreams(Map<String, InputStream> streams) {
		if (streams == null) {
			return;
		}
		for (InputStream in : streams.values()) {
			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}

	/**
	 * Buckets are in units of 100 ms, with the upper bound inclusive: 10 gives "0-10" and 11 gives
	 * "10-30".
	 */
	private static String getsectionTime(int time) {
		String m = "";
		if (time > 100) {
			m = ">100";
		} else if (time > 30) {
			m = "30-100";
		} else if (time > 10) {
			m = "10-30";
		} else {
			m = "0-10";
		}
		return m;
	}

	/**
	 * 描述：通过url得到bitmap
	 */
	public static Bitmap loadImageFromUrl(final String url,
			final InternetCallback call, String level) {
		Bitmap bitmap = null;
		// A null URL returns null, and no callback is ever invoked.
		if (url == null) {
			return bitmap;
		}

		if (call != null) {

			// The callback receives what 2 with the bitmap, or 0 with null; even a memory hit is
			// delivered through the message queue, not inline.
			final Handler handler = new Handler() {
				public void handleMessage(Message message) {
					if (call != null)
						call.loaded(message.what, url, message.obj);
				}
			};
			Bitmap bmp = null;
			if (imageCache != null) {
				bmp = (Bitmap) imageCache.get(url);// 从内存拿图
			}

			if (bmp != null) {
				Message message = handler.obtainMessage(2, bmp);
				handler.sendMessage(message);
			} else {
				runThread(new Runnable() {
					public void run() {
						// A cache miss is loaded on the executor; this method itself then returns
						// null.
						Bitmap bitmap = loadImageFromUrl(url, level, call);
						Message message = handler
								.obtainMessage(bitmap == null ? 0
										: 2, bitmap);
						handler.sendMessage(message);
					}
				});
			}
		} else {
			Bitmap bmp = null;
			if (imageCache != null) {
				bmp = (Bitmap) imageCache.get(url);// 从内存拿图
			}
			if (bmp != null) {
				return bmp;
			} else {// 内存没有，从sd卡或网络拿
				return loadImageFromUrl(url, level, call);
			}
		}
		// With a callback, the caller never gets the bitmap as a return value; it arrives through
		// loaded.
		return null;
	}

	private static Bitmap loadImageFromUrl(String url, String level,
			final InternetCallback call) {

		// The URL is hashed with StringUtil.toMD5 to form the file name shared by every cache
		// folder.
		String name = StringUtil.toMD5(url, false);
		int i = 0;
		Bitmap bitmap = null;
		// At most two passes, each checking cache/, temp/ and long/ on the SD card before going to
		// the network.
		while (i < 2 && bitmap == null) {
			if (Thread.currentThread().isInterrupted()) {
				break;
			}
			i++;
			DefaultHttpClient httpClient = null;
			try {
				if (bitmap == null) {
					InputStream is = FileUtil.loadSDFile("cache/" + name);
					bitmap = ImageUtil.inputStreamTobitmap(is);
				}
				if (bitmap == null) {
					InputStream is = FileUtil.loadSDFile("temp/" + name);
					bitmap = ImageUtil.inputStreamTobitmap(is);
				}
				if (bitmap == null) {
					InputStream is = FileUtil.loadSDFile("long/" + name);
					bitmap = ImageUtil.inputStreamTobitmap(is);
				}
				if (bitmap == null) {
					HttpParams httpParameters = new BasicHttpParams();
					// The first attempt connects within 4,000 ms and the second within 20,000 ms;
					// both read for up to 60,000 ms.
					if (i == 1) {
						HttpConnectionParams.setConnectionTimeout(
								httpParameters, timeoutConnection / 5);// 这是连接超时0表示无穷
						HttpConnectionParams.setSoTimeout(httpParameters,
								timeoutConnection * 3);
					} else {
						HttpConnectionParams.setConnectionTimeout(
								httpParameters, timeoutConnection);// 这是连接超时0表示无穷
						HttpConnectionParams.setSoTimeout(httpParameters,
								timeoutConnection * 3);
					}
					httpClient = new DefaultHttpClient(
							httpParameters);
					HttpGet httpGet = new HttpGet(url);
					httpGet.setHeader("Referer", wwwUrl);
					HttpResponse httpResponse = httpClient.execute(httpGet);
					if (Thread.currentThread().isInterrupted()) {
						LogUtil.print("w","中断图片加载-" + url);
						httpClient.getConnectionManager().shutdown();
						break;
					}
					InputStream is = httpResponse.getEntity().getContent();
					// The download is stored under the level folder, so later calls find it on the
					// SD card.
					String newPath = level + "/" + name;
					long length = httpResponse.getEntity().getContentLength();
					FileUtil.saveSDFile(newPath, is, false);
					long fileLength = FileUtil.getFileSize(newPath);
					// The file is decoded only when its saved size matches Content-Length;
					// otherwise it is deleted and the loop tries again.
					if (length == fileLength) {
						InputStream is2 = FileUtil.loadSDFile(newPath);
						bitmap = ImageUtil.inputStreamTobitmap(is2);
					} else {
						FileUtil.delSDFile(newPath, 0);
					}

					httpClient.getConnectionManager().shutdown();
				}
			} catch (SocketTimeoutException e) {
				if (call != null) {
					call.reportError("读图异常,超时:" + url, e);
				}
			} catch (IOException e) {
				if (call != null) {
					call.reportError("读图IO流异常:" + url, e);
				}
			} catch (Exception e) {
				// Other exceptions stop the loop, and are reported only when they happen on the
				// second attempt.
				if (i == 2 && call != null) {
					call.reportError("读图异常:" + url, e);
				}
				break;
			} catch (Error e) {
				if (call != null) {
					call.reportError("读图错误:" + i, null);
				}
				System.gc();
				break;
			} finally {
				if (httpClient != null) {
					httpClient.getConnectionManager().shutdown();
				}
			}
		}
		if (level == "cache") {
			if (bitmap != null) {
				if (imageCache != null) {
					imageCache.put(url, bitmap);
				}

			}
		}
		return bitmap;
	}

	/**
	 * Shared across threads and sent whole with each GET and POST.
	 */
	public static Map<String, String> cookieMap = new HashMap<String, String>();//记录cookie

	public static void put(String key, String value) {
		cookieMap.put(key, value);
	}

	/**
	 * cookie保存
	 * 
	 * @param cookies
	 */
	private static void setCookie(List<Cookie> cookies) {
		// USERID is filled only when the key already exists with an empty value, so a caller must
		// put an empty USERID first; the first matching cookie wins.
		if (cookieMap.get("USERID") != null
				&& cookieMap.get("USERID").length() == 0 && !cookies.isEmpty()) {
			for (int i = 0; i < cookies.size(); i++) {
				if (cookies.get(i).getName().equals("USERID")) {
					put("USERID", cookies.get(i).getValue());
					break;
				}
			}
		}
	}

	public static String getCookieStr() {
		String cookie = "";
		Iterator<Map.Entry<String, String>> it = cookieMap.entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			// Each pair is followed by ';', e.g. {USERID=42} becomes "USERID=42;"; the order
			// follows the HashMap.
			cookie = cookie + entry.getKey() + "=" + entry.getValue() + ";";
		}
		return cookie;
	}

	/**
	 * 在主线程处理请求结果，回调到对应的监听器
	 * 
	 * @param url
	 * @param call
	 */
	private static Handler getResultHandle(final String url,final InternetCallback call) {
		final Handler handler = new Handler() {
			public void handleMessage(Message msg) {
				// Without a callback no mapping or statistics happen, which is why a synchronous
				// doGet reports nothing.
				if (call != null) {
					Message message = getResMessage(url, msg, call);
					call.loaded(message.what, url, message.obj);
				}
			}
		};
		return handler;
	}

	/**
	 * 把请求结果转换为回调需要的消息
	 * 
	 * @param url
	 * @param message
	 * @param call
	 * @return
	 */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Message getResMessage(String url, Message message,
			InternetCallback call) {

		// Only successful responses from apiUrl are unwrapped: res "1" becomes REQ_RES1 and obj is
		// replaced by the data field. Any parse or lookup exception marks the result
		// REQ_STRING_ERROR and leaves the raw body in obj.
		if (message.what == REQ_OK&&url.contains(apiUrl)) {
			Map<String, String> map = new HashMap<String, String>();
			try {
				map = (Map) StringUtil.getListMapByJson(message.obj).get(0);
				if (map.get("res").equals("1")) {
					message.what = REQ_RES1;
				} 
				message.obj = map.get("data");
			} catch (Exception e) {
				message.what = REQ_STRING_ERROR;
			}
		}
		
		String[] urls = url.split("\\?", 2);
		String theUrl = urls[0].replace(apiUrl, "");
		Message resMsg = new Message();// 返回消息
		// Every failure code leaves what at 0, so callers only need to tell 0, 1 and 2 apart.
		resMsg.what = 0;
		boolean isRturn = getIsReturnObj(url);
		switch (message.what) {
		case REQ_RES1:
			resMsg.what = 1;
			resMsg.obj = message.obj;
			// For this token-expiry text, the visible message is cleared unless the URL is the
			// upload endpoint, and a new token is requested.
			if (resMsg.obj.equals("网络不稳定")){
				resMsg.obj = "";
				if (isRturn) {
					resMsg.obj = "网络不稳定，请重试";
				}
				call.getTok();
				call.onStatistics("apiState315", "tok过期", theUrl);
			}
			break;
		case REQ_OK:
			resMsg.what = 2;
			resMsg.obj = message.obj;
			break;
		case REQ_FAILD:
			
			resMsg.obj = "";
			if (isRturn) {
				resMsg.obj = "网络错误，请检查网络或重试";
			}
			// Failure texts reach the caller only for the upload endpoint; otherwise obj is an
			// empty string.
			call.onStatistics("apiFaild315", "完全没网", theUrl);
			break;
		case REQ_EXP:
			resMsg.obj = "";
			if (isRturn) {
				resMsg.obj = "连接异常，请检查网络或重试";
			}
			call.onStatistics("apiFaild315", "连接异常", theUrl + "_"
					+ message.obj.toString());
			break;
		case REQ_STATE_ERROR:
			resMsg.obj = "";
			if (isRturn) {
				resMsg.obj = "服务错误，请重试或反馈给我们";
			}
			call.reportError("状态异常:" + url + "_" + message.obj.toString(), null);
			call.onStatistics("apiState315", "服务状态异常", theUrl + "_"
					+ message.obj.toString());
			break;

		case REQ_STRING_ERROR:
			resMsg.obj = "";
			if (isRturn) {
				resMsg.obj = "解析错误，请重试或反馈给我们";
			}
			call.reportError("解析失败：" + url + "_" + message.obj.toString(), null);
			call.onStatistics("apiState315", "解析失败", theUrl);
			break;
		}
		// Counts every mapped result, success or failure, under the stripped path.
		call.onStatistics("apiNumber", theUrl);
		return resMsg;
	}

	/**
	 * 是否把返回信息写出来
	 * @param theUrl
	 * @return
	 */
	private static boolean getIsReturnObj(String theUrl) {
		if (api_uploadDish != null && !api_uploadDish.equals("") && theUrl.contains(api_uploadDish)) {
			return true;
		} else {
			return false;
		}
	}
}
