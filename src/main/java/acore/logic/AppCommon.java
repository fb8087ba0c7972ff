/*
 * Static helpers that turn in-app link strings into screens, keep small pieces of app state on
 * disk, and start background requests. openUrl first rewrites a welcome-scheme link, then asks
 * parseURL for an Intent by searching the url for marker substrings such as "dishInfo.app". When
 * no marker matches, openUrl loads the link in the current activity's web view or opens a ShowWeb
 * screen. Welcome-page JSON, the user's pregnancy state and the quan channel are saved as files
 * under FileManager.getDataDir(), and matching getters read them back. Most requests go through
 * ReqInternet with callbacks built on getMainAct().
 */
package acore.logic;

import acore.override.activity.AllActivity;
import acore.tools.FileManager;
import acore.tools.LogManager;
import acore.tools.StringManager;
import acore.tools.ToolsImage;

import amodule.dish.DishBaby;
import amodule.dish.DishClassify;
import amodule.dish.DishDetail;
import amodule.dish.DishRecommonedList;
import amodule.health.HealthDetail;
import amodule.health.HealthElement;
import amodule.health.HealthSymptomInfo;
import amodule.health.KeyNutrition;
import amodule.ingre.IngreDetail;
import amodule.lesson.AllLessons;
import amodule.main.MainTab;
import amodule.nous.activity.HomeNous;
import amodule.other.activity.ActivityList;
import amodule.other.activity.BabyChange;
import amodule.quan.activity.ShowSubject;
import amodule.quan.activity.uploadSubject.UploadSubject;
import amodule.search.SearchAll;
import amodule.user.activity.FriendHome;
import amodule.user.activity.MessageCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import obtarel.basic.InternetCallback;
import obtarel.basic.ReqInternet;
import obtarel.feekback.activity.Feekback;
import obtarel.web.InitWebview;
import obtarel.web.ShowWeb;

import com.garretix.pregnancy.R;
import com.garretix.pregnancy.Welcome;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

import xh.basic.tool.UtilLog;

public class AppCommon {

	public static int loginStateCount = 0,loginRetryCount=0;
	//未读消息条数
	public static int messageNum = 0;
	//获取一些不需要登录，公用的消息，
	public static void getCommonData(InternetCallback callBack) {
		//获取未读的信息条数
		ReqInternet.in().doGet(StringManager.apiCommonData, new NewMsgCountCallback(getMainAct()));
	}

	/**
	 * 记录未读的信息条数
	 */
	public static void setNewMsgNum(int count) {
		// The count is stored even when the tab views are not built yet, so messageNum always
		// holds the latest value.
		messageNum = count;
		if (null != MainTab.tabViews && null != MainTab.tabViews[3]) {
			// The badge shows only for a positive count while tab 3 is not selected. Zero, a
			// negative count or viewing that tab hides both badge views.
			if (count > 0 && MainTab.tabHost.getCurrentTab() != 3) {
				TextView msg_icon = null;
				// Below 10 the number itself is shown and the tip view is hidden. From 10 up (say
				// 12) the tip view is shown instead and the number view is hidden; either way
				// msg_icon is made visible below.
				if (count < 10) {
					msg_icon = (TextView) MainTab.tabViews[3].findViewById(R.id.tab_msg_num);
					msg_icon.setText(String.valueOf(count));
					MainTab.tabViews[3].findViewById(R.id.tab_msg_tip).setVisibility(View.GONE);
				} else {
					msg_icon = (TextView) MainTab.tabViews[3].findViewById(R.id.tab_msg_tip);
					MainTab.tabViews[3].findViewById(R.id.tab_msg_num).setVisibility(View.GONE);

				}
				msg_icon.setVisibility(View.VISIBLE);
			} else {
				MainTab.tabViews[3].findViewById(R.id.tab_msg_num).setVisibility(View.GONE);
				MainTab.tabViews[3].findViewById(R.id.tab_msg_tip).setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 处理链接跳转
	 *
	 * @param url         跳转页
	 * @param isAlwaysWeb false,我们的页面优先原生页加载，true web直接加载
	 */
	public static void openUrl(AllActivity activity, String url, Boolean isAlwaysWeb) {
		// A null activity or url makes the whole call do nothing.
		if (activity != null && url != null) {
			//处理scheme
			{
				// Only a url starting with the welcome scheme prefix is rewritten. The prefix is
				// stripped, text after the first '#' is dropped, and the rest is URL-decoded as
				// UTF-8.
				if (url.indexOf("mamaweiyang://welcome?") == 0) {
					String newSchemeUri = url.replace("mamaweiyang://welcome?", "");
					String[] splitStr = newSchemeUri.split("#");
					if (splitStr.length > 0) {
						try {
							// defaultUrl is assigned first so that, if decoding throws, the link
							// falls back to it instead of keeping the raw scheme url.
							url = StringManager.defaultUrl;
							url = URLDecoder.decode(splitStr[0], "UTF-8");
						} catch (UnsupportedEncodingException e) {
							UtilLog.reportError("URLDecoder异常", e);
						}
					}
				}
			}
			// The url rides along in the bundle under "url", and parseURL copies the bundle onto
			// whatever Intent it builds.
			Bundle bundle = new Bundle();
			bundle.putString("url", url);
			Intent it = parseURL(activity, bundle, url);
			if (it == null) {
				// With no native match, an activity that has a web view loads the link in place
				// when isAlwaysWeb is true or InitWebview.loadState is above 4. isAlwaysWeb is
				// unboxed here, so it must not be null when the activity has a web view.
				if ((activity.webView != null && (isAlwaysWeb || InitWebview.loadState > 4))) {
					View.OnClickListener onClickListener = new OpenUrlClickListener( url, activity);
					// The load is handed to OpenUrlClickListener through the activity's
					// loadManager, and no new screen is started.
					activity.loadManager.setLoading(onClickListener);
					return;
				}
				// Otherwise a ShowWeb screen is opened with the same bundle.
				it = new Intent(activity, ShowWeb.class);
				it.putExtras(bundle);
			}
			if(it!=null) activity.startActivity(it);
		}
	}

	/**
	 * Matches the url with indexOf against marker substrings, tried top to bottom, so the first
	 * marker found wins and a url holding two markers goes to the earlier branch. Query text after
	 * the marker and its '?' is split on '&' and '=' into urlMap. The result is null when nothing
	 * matches or the matching branch builds no Intent.
	 */
	public static Intent parseURL(Context context, Bundle bundle, String url) {

		Intent it = null;

		// 菜谱(dish)====================================================================
		if (url.indexOf("dishInfo.app") > -1) {// 菜谱详情
			// The offset 13 is the length of "dishInfo.app?", so strUrl starts at the first
			// parameter. For example, "x/dishInfo.app?code=5" gives "code=5" and a code extra of
			// "5". Later branches use the same scheme with their own marker lengths.
			String strUrl = url.substring(url.indexOf("dishInfo.app?") + 13);
			Map<String, String> urlMap = StringManager.getMapByString(context, strUrl, "&", "=");

			it = new Intent(context, DishDetail.class);

			String code = (urlMap.get("code") != null ? urlMap.get("code") : "0");
			it.putExtra("code", code);

		} else if (url.indexOf("dishList.app") > -1) {// 菜谱,食材，宴客列表
			String strUrl = url.substring(url.indexOf("dishList.app?") + 13);
			Map<String, String> urlMap = StringManager.getMapByString(context, strUrl, "&", "=");

			it = new Intent(context, DishRecommonedList.class);

			String type = urlMap.get("type") != null ? urlMap.get("type") : "";
			it.putExtra("type", type);

			if (urlMap.get("code") != null) {
				String code = urlMap.get("code");
				it.putExtra("code", code);
			}

			// g1 is written under the same "code" key after code, so when both are present, g1
			// wins.
			if (urlMap.get("g1") != null) {
				String code = urlMap.get("g1");
				it.putExtra("code", code);
			}
			// 食材(ingre)
		} else if (url.indexOf("ingreInfo.app") > -1) {// 食材详情
			String strUrl = url.substring(url.indexOf("ingreInfo.app?") + 14);
			Map<String, String> urlMap = StringManager.getMapByString(context, strUrl, "&", "=");

			it = new Intent(context, IngreDetail.class);

			// 判断页卡
			if ("isEat".equals(urlMap.get("type"))) {
				it.putExtra("page", "0");
			} else if ("shicai".equals(urlMap.get("type"))) {
				it.putExtra("page", "1");
			} else if ("xiangke".equals(urlMap.get("type"))) {
				it.putExtra("page", "2");
			}

			// name is URL-decoded first. If decoding throws, the error is reported and no name
			// extra is set, but code is still added below.
			String name = urlMap.get("name");
			if (name != null && name.length() > 0) {
				try {
					name = URLDecoder.decode(name, "UTF-8");
					it.putExtra("name", name);
				} catch (UnsupportedEncodingException e) {
					LogManager.reportError("URLdecode异常", e);
				}
			}

			String code = (urlMap.get("code") != null ? urlMap.get("code") : "");
			it.putExtra("code", code);

			// 健康(health)
		} else if (url.indexOf("symptom.app") > -1) {// 症状自测详情
			String strUrl = url.substring(url.indexOf("symptom.app?") + 12);
			Map<String, String> urlMap = StringManager.getMapByString(context, strUrl, "&", "=");

			// Only type 1 or 2 builds an Intent; any other type leaves it null. That is why the
			// name step checks it != null, and in that case the method returns null.
			if ("2".equals(urlMap.get("type"))) {
				it = new Intent(context, HealthElement.class);

				String code = (urlMap.get("code") != null ? urlMap.get("code") : "");
				it.putExtra("pinyin", code);
			} else if ("1".equals(urlMap.get("type"))) {
				it = new Intent(context, HealthSymptomInfo.class);

				String code = (urlMap.get("code") != null ? urlMap.get("code") : "");
				it.putExtra("code", code);
			}

			String name = urlMap.get("name");
			if (it != null && name != null && name.length() > 0) {
				try {
					name = URLDecoder.decode(name, "UTF-8");
					it.putExtra("name", name);
				} catch (UnsupportedEncodingException e) {
					LogManager.reportError("URLdecode异常", e);
				}
			}
		} else if (url.indexOf("fushiByJiankangInfo.app") > -1) {
			String strUrl = url.substring(url.indexOf("fushiByJiankangInfo.app?") + 24);
			Map<String, String> urlMap = StringManager.getMapByString(context, strUrl, "&", "=");

			it = new Intent(context, DishBaby.class);

			if (urlMap.get("code") != null) {
				String code = urlMap.get("code");
				it.putExtra("code", code);
				it.putExtra("type", "fushi");
			}
		} else if (url.indexOf("yuezicanInfo.app") > -1) {
			String strUrl = url.substring(url.indexOf("yuezicanInfo.app?") + 17);
			Map<String, String> urlMap = StringManager.getMapByString(context, strUrl, "&", "=");

			it = new Intent(context, DishBaby.class);

			if (urlMap.get("code") != null) {
				String code = urlMap.get("code");
				it.putExtra("code", code);
				// 是否是月子餐详情
				it.putExtra("type", "yuezican");
			}
		} else if (url.indexOf("health_pregnancy.app") > -1) {// 孕期
			String strUrl = url.substring(url.indexOf("health_pregnancy.app?") + 21);
			Map<String, String> urlMap = StringManager.getMapByString(context, strUrl, "&", "=");

			it = new Intent(context, HealthDetail.class);

			if (urlMap.get("code") != null) {
				String code = urlMap.get("code");
				it.putExtra("code", code);
			}
		} else if (url.indexOf("element_health.app") > -1) {// 症状元素
			String strUrl = url.substring(url.indexOf("element_health.app?") + 19);
			Map<String, String> urlMap = StringManager.getMapByString(context, strUrl, "&", "=");

			it = new Intent(context, HealthElement.class);

			it.putExtra("type", "health");
			if (urlMap.get("code") != null) {
				String code = urlMap.get("code");
				it.putExtra("code", code);
			}
		} else if (url.indexOf("element.app") > -1) {// 宝宝元素
			String strUrl = url.substring(url.indexOf("element.app?") + 12);
			Map<String, String> urlMap = StringManager.getMapByString(context, strUrl, "&", "=");

			it = new Intent(context, HealthElement.class);
			// The pinyin parameter is read here but stored under the "code" key.
			if (urlMap.get("pinyin") != null) {
				String code = urlMap.get("pinyin");
				it.putExtra("code", code);
			}
		} else if (url.indexOf("elementList.app") > -1) {// 宝宝营养元素列表
			String strUrl = url.substring(url.indexOf("elementList.app?") + 16);
			Map<String, String> urlMap = StringManager.getMapByString(context, strUrl, "&", "=");

			it = new Intent(context, KeyNutrition.class);

			it.putExtra("code", urlMap.get("code"));

		} else if (url.indexOf("nousList.app") > -1) {// 小编科普文章列表
			String strUrl = url.substring(url.indexOf("nousList.app?") + 13);
			Map<String, String> urlMap = StringManager.getMapByString(context, strUrl, "&", "=");

			it = new Intent(context, HomeNous.class);
			it.putExtra("pinyin", urlMap.get("pinyin"));
			it.putExtra("type", urlMap.get("type"));
		} else if (url.indexOf("baike.app") > -1) {
			// No offset is added here, so strUrl keeps the "baike.app?" marker itself.
			String strUrl = url.substring(url.indexOf("baike.app?"));

			it = new Intent(context, ShowWeb.class);
			it.putExtra("url", strUrl);

		} else if (url.indexOf("threadList.app") > -1) {
			// No Intent is built for threadList.app. SwitchTabRunnable is posted 100 ms later on
			// the calling thread's Looper, so this must run on a thread that has one.
			new Handler().postDelayed( new SwitchTabRunnable(), 100 );

		} else if (url.indexOf("threadInfo.app") > -1) {
			String strUrl = url.substring(url.indexOf("threadInfo.app?") + 15);
			Map<String, String> urlMap = StringManager.getMapByString(context, strUrl, "&", "=");
			it = new Intent(context, ShowSubject.class);
			//帖子CODE
			it.putExtra("subjectCode", urlMap.get("code"));
			//楼层号
			if (urlMap.get("floorNum") != null) {
				// floorNum becomes an int extra. A non-numeric value makes Integer.parseInt throw
				// NumberFormatException out of parseURL.
				it.putExtra("floorNum", Integer.parseInt(urlMap.get("floorNum")));
			}
			it.putExtra("customerCode", urlMap.get("customerCode"));
			it.putExtra("commentId", urlMap.get("commentId"));
			// newsId is added only when the key exists, whereas customerCode and commentId are put
			// even when absent, as null.
			if (urlMap.containsKey("newsId")) {
				it.putExtra("newsId", urlMap.get("newsId"));
			}
		} else if (url.indexOf("so.app") > -1) {
			String strUrl = url.substring(url.indexOf("so.app?") + 7);
			Map<String, String> urlMap = StringManager.getMapByString(context, strUrl, "&", "=");

			it = new Intent(context, SearchAll.class);

			String name = urlMap.get("s");
			if (name != null && name.length() > 0) {
				try {
					name = URLDecoder.decode(name, "UTF-8");
					it.putExtra("name", name);
				} catch (UnsupportedEncodingException e) {
					LogManager.reportError("URLdecode异常", e);
				}
			}
			it.putExtra("type", urlMap.get("type"));
		} else if (url.indexOf("userIndex.app") > -1) {// 用户详情
			String strUrl = url.substring(url.indexOf("userIndex.app?") + 14);
			Map<String, String> urlMap = StringManager.getMapByString(context, strUrl, "&", "=");
			it = new Intent(context, FriendHome.class);

			it.putExtra("code", urlMap.get("code"));
			it.putExtra("type", urlMap.get("type"));
			if (urlMap.containsKey("newsId")) {
				it.putExtra("newsId", urlMap.get("newsId"));
			}
		} else if (url.indexOf("processList.app") > -1) {// 宝宝详情
			String strUrl = url.substring(url.indexOf("processList.app?") + 16);
			Map<String, String> urlMap = StringManager.getMapByString(context, strUrl, "&", "=");

			it = new Intent(context, BabyChange.class);
			it.putExtra("type", urlMap.get("type"));
		} else if (url.indexOf("deny.app") > -1) {
			String strUrl = url.substring(url.indexOf("deny.app?") + 9);
			Map<String, String> urlMap = StringManager.getMapByString(context, strUrl, "&", "=");
			it = new Intent(context, HealthElement.class);
			it.putExtra("pinyin", urlMap.get("code"));

		} else if (url.indexOf("lesson_info.app") > -1) {// 小白课程页
			String strUrl = url.substring(url.indexOf("lesson_info.app?") + 16);
			Map<String, String> urlMap = StringManager.getMapByString(context, strUrl, "&", "=");
			// Role 1 opens the whole link in ShowWeb. Roles 2 and 3 both open AllLessons with code
			// and classCode, and any other role gives null.
			if ("1".equals(urlMap.get("role"))) {
				it = new Intent(context, ShowWeb.class);
				it.putExtra("url", url);
				it.putExtra("code", urlMap.get("code"));
			} else if ("2".equals(urlMap.get("role"))) {
				it = new Intent(context, AllLessons.class);
				it.putExtra("code", urlMap.get("code"));
				it.putExtra("classCode", urlMap.get("classCode"));
			} else if ("3".equals(urlMap.get("role"))) {
				it = new Intent(context, AllLessons.class);
				it.putExtra("code", urlMap.get("code"));
				it.putExtra("classCode", urlMap.get("classCode"));
			}

		} else if (url.indexOf("news.app") > -1) {// 消息推送
			it = new Intent(context, MessageCenter.class);

		} else if (url.indexOf("activityList.app") > -1) {// 展示活动
			it = new Intent(context, ActivityList.class);

		} else if (url.indexOf("dialog.app") > -1) {// 意见反馈
			it = new Intent(context, Feekback.class);
		} else if (url.indexOf("index.app") > -1) {// 晒
		} else if (url.indexOf("addQuan.app") > -1) {// 添加圈子
			it = new Intent(context, UploadSubject.class);
		} else if (url.indexOf("login.app") > -1) {// 登录
			it = new Intent(context, ActivityList.class);
		} else if (url.indexOf("fenlei.app") > -1) {// 菜谱分类
			it = new Intent(context, DishClassify.class);
		}


		// ------------------------------------------------------------------------

		if (it != null && null != bundle) {
			it.putExtras(bundle);
		}

		return it;
	}

	/**
	 * 加载APP数据
	 */
	public static void saveAppData() {

		// The response is handled by AppDataCallback bound to getMainAct().
		InternetCallback internetCallback = new AppDataCallback(getMainAct());
		ReqInternet.in().doGet(StringManager.apiAppData, internetCallback);
	}

	/**
	 * 判断数据中是否包含圈子频道，并保存
	 */
	static void saveQuanChannel(Object obj) {
		if (obj != null) {
			List<Map<String, String>> list = StringManager.getListMapByJson(obj);
			if (list.size() > 0) {
				String quanChannel = list.get(0).get("quan_forum");
				// Only the first item's quan_forum is kept, and only when it is longer than 10
				// characters. A shorter or missing value leaves any earlier saved file untouched.
				if (quanChannel != null && quanChannel.length() > 10) {
					FileManager.saveFileToCompletePath(FileManager.getDataDir() + "quanChannel", quanChannel, false);
				}
			}
		}
	}

	/**
	 * 保存欢迎页数据
	 */
	public static void saveWelcomeInfo(String welcomeInfoNew) {
		// The old entry is read before anything is deleted, because clearWelcomeData needs its img
		// path to remove the cached image.
		Map<String, String> map = getWelcomeInfo();
		// Null, or text under 10 characters, counts as no welcome data and wipes what was saved.
		if (welcomeInfoNew == null || welcomeInfoNew.length() < 10) {
			clearWelcomeData(map);
			return;
		}
		//判断之前欢迎页数据和现在传过来的欢迎页数据是否相同
		String welcomeInfoOld = FileManager.readFile(FileManager.getDataDir() + "welcomeData");
		// Text identical to the saved copy leaves the file, image and stats preference as they
		// are.
		if (!welcomeInfoOld.equals(welcomeInfoNew)) {
			//不同时，判断是否之前有图片
			clearWelcomeData(map);
			//保存新的json文本
			FileManager.saveFileToCompletePath(FileManager.getDataDir() + "welcomeData", welcomeInfoNew, false);
			//保存新的欢迎页图片
			String img = StringManager.getListMapByJson(welcomeInfoNew).get(0).get("img");
			InternetCallback callback = new EmptyCallback( getMainAct() );
			ReqInternet.in().loadImageFromUrl(img, callback, "long");
		}
	}

	/**
	 * Removes the cached image named in the old map, the saved JSON file and the appInfo
	 * statAdCount preference. A null map skips only the image step.
	 */
	private static void clearWelcomeData(Map<String, String> map) {
		//如果之前有图片
		if (map != null && map.get("img") != null) {
			//则删除
			ToolsImage.delImg(map.get("img"));
		}
		//删除之前保存的文本数据
		FileManager.delDirectoryOrFile(FileManager.getDataDir() + "welcomeData");
		//删除之前保存的欢迎页跳转数据
		FileManager.delShared(AppCommon.getMainAct(), "appInfo", "statAdCount");
	}

	/**
	 * 获取欢迎页实体数据
	 */
	public static Map<String, String> getWelcomeInfo() {
		String welcomeInfo = FileManager.readFile(FileManager.getDataDir() + "welcomeData");
		// Text of 10 characters or fewer is treated as nothing saved. Otherwise the first parsed
		// item is returned, or null if the list is empty.
		if (welcomeInfo.length() > 10) {
			List<Map<String, String>> list = StringManager.getListMapByJson(welcomeInfo);
			if (list.size() > 0) {
				return list.get(0);
			}
		}
		return null;
	}

	/*
	 * 收藏
	 */
	public static void onFavoriteClick(AllActivity activity, String type, String code, final String op, final InternetCallback internetCallback) {
		String data = "type=" + type + "&code=" + code + "&op=" + op;
		// A null code sends nothing and reports errCode -1 to internetCallback at once, so
		// internetCallback must be non-null then.
		if (code != null) {
			ReqInternet.in().doPost(StringManager.apiFavorite, data, new FavoriteCallback( activity, op, internetCallback));
		} else {
			internetCallback.loaded(-1, null, "");
		}

	}

	/**
	 * Prefers the live welcome screen, then the main tab instance. It returns null when neither
	 * exists, and callbacks built with this context must cope with that.
	 */
	public static Activity getMainAct() {
		if(Welcome.activeWelcome != null)
			return Welcome.activeWelcome;
		if (MainTab.instance != null)
			return MainTab.instance;
		return null;
	}

	public static void onAttentionClick(AllActivity activity, String code, String type) {
		// A null code sends no request, and the server's reply is discarded by NoOpCallback.
		if (code != null) {
			//提交给服务器
			String data = "type=" + type + "&p1=" + code.toString();
			ReqInternet.in().doPost(StringManager.apiAttention, data, new NoOpCallback( activity ));
		}
	}

	public static void saveUserState(int loveState, String preDate, String birth) {
		// Only states 1 to 3 are stored; other values leave pregInfo as it is. The text is the
		// state digit plus "#preDate" and "#birth" for each non-empty value, so state 2 with
		// preDate "A" and an empty birth gives "2#A".
		if (loveState > 0 && loveState < 4) {
			// 保存到本地
			String preDateText = loveState + "";
			if (preDate != null && !preDate.equals("")) {
				preDateText += "#" + preDate;
			}
			if (birth != null && !birth.equals("")) {
				preDateText += "#" + birth;
			}
			// The old file is deleted before the new text is written.
			FileManager.delDirectoryOrFile(FileManager.getDataDir() + "pregInfo");
			FileManager.saveFileToCompletePath(FileManager.getDataDir() + "pregInfo", preDateText, false);
		}
	}


	/**
	 * 用户状态：备孕beiyun、怀孕huaiyun、产后chanhou，未设置为""
	 */
	public static String getUserStatus() {
		// Reads the leading digit written by saveUserState after trimming whitespace. Any other
		// start returns the empty string.
		String info = FileManager.readFile(FileManager.getDataDir() + "pregInfo").trim();
		if (info.startsWith("1")) return "beiyun";
		if (info.startsWith("2")) return "huaiyun";
		if (info.startsWith("3")) return "chanhou";
		return "";
	}

	/**
	 * 缓存app下载地址
	 */
	public static void saveAppDownloadUrl(Context context) {
		// The response is handled by DownloadUrlCallback using the given context.
		InternetCallback mCallback = new DownloadUrlCallback(context);
		ReqInternet.in().doGet(StringManager.apiAppDownloadUrl, mCallback);
	}

	/**
	 * 缓存课程分类数据
	 */
	public static void saveLessonCategory(Context context) {
		// The response is handled by LessonCategoryCallback using the given context.
		InternetCallback mCallback = new LessonCategoryCallback(context);
		ReqInternet.in().doGet(StringManager.apiLessonCategory, mCallback);
	}
}
