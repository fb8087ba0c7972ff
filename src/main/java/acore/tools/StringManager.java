/*
 * Holds the app's server addresses and a few string helpers. Base URLs are built from a mutable
 * domain. The endpoint constants are computed once at class initialization from the default base
 * URL, and changeUrl does not touch them. replaceUrl rewrites a default-domain URL onto whatever
 * domain changeUrl set. getResultByInternet Base64-decodes and URL-decodes a payload, then hands
 * the text to getListMapByJson, which flattens a JSON array or a single object into a list of
 * string maps. getMapByString parses delimited key/value text, and toMD5 produces hex digests.
 */
package acore.tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Base64;

import core.garretix.emj.tools.EmjParseMsgUtil;

import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import xh.basic.tool.UtilString;

@SuppressLint("SimpleDateFormat")
public class StringManager extends UtilString
{

	/**
	 * Default domain. domain starts as this same object, and replaceUrl compares the two by
	 * reference to tell whether changeUrl has run.
	 */
	public static final String domainSuffix = ".app.example";

	public static final String apiPrefix = "http://api";
	public static final String appWebPrefix = "http://appweb";
	public static final String wwwPrefix = "http://www";
	public static final String mmPrefix = "http://mm";
	/**
	 * replaceUrl maps appweb URLs to this fixed host, whatever the current domain is.
	 */
	public static final String appWebHost = "http://appweb.service.example";

	public static final String apiHost = "api.app.example";

	/**
	 * Current domain. Only changeUrl reassigns it, together with the three base URLs below.
	 */
	public static String domain = domainSuffix;

	/**
	 * Unlike the www and mm bases it has no trailing slash, because every endpoint path appended
	 * to it starts with "/".
	 */
	public static String apiBaseUrl = apiPrefix + domain;

	public static String wwwBaseUrl = wwwPrefix + domain + "/";

	public static String mmBaseUrl = mmPrefix + domain + "/";

	public static final String emptyString = "";

	public static final String constantOne = "1";

	public static String extraText = "";

	public static boolean enabled = false;

	

	/**
	 * Accepts either a JSONArray or JSON text. A null or empty input yields an empty list.
	 */
	public static ArrayList<Map<String,String>> getListMapByJson(Object object){
		ArrayList<Map<String,String>> mapArray = new ArrayList<Map<String,String>>();
		
		JSONArray array = new JSONArray();
		if(null != object){
			try {
				if(object.getClass() == JSONArray.class){
					array = (JSONArray) object;
				}else{
					if(((String)object).length() == 0){
						return mapArray;
					}
					array = new JSONArray((String) object);
				}
			} catch (JSONException e) {
				// The text is not an array, so it is parsed again as one object and wrapped, e.g.
				// {"a":1} becomes a one-element array.
				try {
					JSONObject newObject = new JSONObject((String) object);
					array.put(newObject);
				} catch (JSONException e1) {
					// If the text is neither an array nor an object, array stays empty and an
					// empty list is returned.
					LogManager.reportError("Json无法解析", null);
				}
			}
			for (int i = 0; i < array.length(); i++) {
				Map<String, String> map = new HashMap<String, String>();
				try {
				    Iterator it = array.getJSONObject(i).keys();
				    while (it.hasNext()) {
				        String key = (String) it.next();
				        // Values are stringified with toString, so 1 becomes "1" and nested
				        // objects or arrays become their JSON text.
				        String value = array.getJSONObject(i).get(key).toString();
				        map.put(key, value);
				    }
				} catch (Exception e) {
					// Elements that are not objects, e.g. "x" in ["x"], are stored under the
					// empty-string key.
					try {
						String value = array.get(i).toString();
				        map.put("", value);
					} catch (JSONException e1) {
						LogManager.reportError("Json无法解析", null);
					}
				}
				// Each element adds one map, empty if it could not be read, so the list length
				// always matches the array length.
				mapArray.add(map);
			}
		}
		return mapArray;
	}
	
	public static LinkedHashMap<String, String> getMapByString(Context context, String str, String lineSign, String sign) {
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		if (str != null) {
			// split takes a regular expression, so separators such as "|" or "." must be escaped
			// by the caller.
			String[] keys = str.split(lineSign);
			for (int i = 0; i < keys.length; i++) {
				if (keys[i] != "") {
					String[] pair = keys[i].split(sign);
					// Only pieces that split into exactly two parts are kept, e.g. "a=b=c" with
					// sign "=" gives three parts and is dropped.
					if (pair.length == 2) {
						try {
							// Spaces are stripped from the key before decoding. The value first
							// goes through EmjParseMsgUtil.convertToMsg and is then URL-decoded.
							String key = URLDecoder.decode(pair[0].replace(" ", ""), "UTF-8");
							String value = URLDecoder.decode(EmjParseMsgUtil.convertToMsg(context, pair[1]), "UTF-8");
							// LinkedHashMap keeps first-seen order. A repeated key overwrites the
							// value but keeps its original position.
							map.put(key, value);
						} catch (Exception e) {
							// A decoding failure drops only that pair, and parsing continues with
							// the next piece.
							e.printStackTrace();
						}
					}
				}
			}
		}
		return map;
	}
	
	/**
	 * A null str throws inside the try, so it is logged and "" is returned.
	 */
	public static String toMD5(String str,boolean bit32){
    	try {
    		byte[] inBytes;
    		if(str.length() == 0){
    			// Empty input hashes the text of a random number, so the result differs on every
    			// call.
    			inBytes = (Math.random()+"").getBytes("utf-8");
    		}else{
    			inBytes = str.getBytes("utf-8");
    		}
    		MessageDigest md=MessageDigest.getInstance("MD5");
    		byte[] outBytes = md.digest(inBytes);
    		StringBuffer hexString = new StringBuffer(bit32?32:16);
    		for (int i = 0; i < outBytes.length; i++) {
    			// OR-ing with 0x100 forces three hex digits, e.g. byte 0x0a gives "10a".
    			// substring(1,3) yields "0a", while substring(1,2) yields "0". The 16-character
    			// form is therefore the high nibble of each of the 16 digest bytes, not a slice of
    			// the 32-character hash.
    			hexString.append(Integer.toHexString(0xFF & outBytes[i] | 0x100).substring(1,bit32?3:2));
    		}
    		return hexString.toString();
		} catch (Exception e) {
			LogManager.reportError("md5错误", e);
		}
    	return "";
    }
	
	
	/**
	 * Pipeline is Base64 decode, then UTF-8 text, then URL decode, then JSON. Only the first map
	 * is returned.
	 */
	public static Map<String, String> getResultByInternet(String result) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			byte[] data = Base64.decode(result, Base64.DEFAULT);
	        String value = new String(data, "UTF-8");
	        value = URLDecoder.decode(value, "UTF-8");
	        ArrayList<Map<String, String>> listMap = StringManager.getListMapByJson(value);
	        // An empty list makes get(0) throw, which is caught. Any failure therefore returns an
	        // empty map rather than null.
	        map = listMap.get(0);
		} catch (Exception e) {
			LogManager.reportError("数据解析错误", e);
		}
		
		return map;
	}
	
	public static void uploadLog(Context ctx) {
		
	}
	
	/**
	 * These are evaluated once at class initialization from apiBaseUrl's initial value, so they
	 * keep the default domain after changeUrl.
	 */
	public static final String commonDataUrl =  apiBaseUrl + "/v1/other/commonData";
	public static final String appDataUrl =  apiBaseUrl + "/v1/other/getAppData";
	public static final String appListUrl =  apiBaseUrl + "/v1/other/getAppList";
	public static final String aboutUsUrl =  apiBaseUrl + "/v1/other/getAboutUs";
	public static final String addShareStatisticUrl =  apiBaseUrl + "/v1/other/addShareStatistic";
	public static final String reportUrl =  apiBaseUrl + "/v1/other/report";
	public static final String jingxiUrl =  apiBaseUrl + "/v1/activity/jingxi";
	public static final String api_Activity =  apiBaseUrl + "/v1/activity/getActivityList";
	/**
	 * These two use their own hosts and do not depend on domain.
	 */
	public static final String crashReportUrl =  "http://crash.service.example/report";
	public static final String favorListUrl =  "http://favor.service.example/list";
	public static final String appDownloadUrl =  apiBaseUrl + "/v1/other/getAppDownloadUrl";
	public static final String categoryUrl =  apiBaseUrl + "/v1/Lesson/getCategory";
	public static final String lessonInfoUrl =  apiBaseUrl + "/v1/Lesson/getInfo";
	/** 更新连接地址 */
	public static final String appVersionInfoUrl =  apiBaseUrl + "/v1/other/getAppVersionInfo";

	public static final String dataUrl =  apiBaseUrl + "/v1/index/getDataV1";
	
	public static final String tokenUrl =  apiBaseUrl + "/v1/index/getToken";
	public static final String dishListUrl =  apiBaseUrl + "/v1/diet/getDishList";
	public static final String dishInfoUrl =  apiBaseUrl + "/v1/diet/getDishInfo";
	public static final String symptomInfoUrl =  apiBaseUrl + "/v1/diet/getSymptomInfo";
	public static final String ingreInfoUrl =  apiBaseUrl + "/v1/diet/getIngreInfo";
	public static final String processListUrl =  apiBaseUrl + "/v1/diet/getProcessList";
	public static final String tabooInfoUrl =  apiBaseUrl + "/v1/diet/getTabooInfo";
	public static final String ingreListUrl =  apiBaseUrl + "/v1/diet/getIngreList";
	public static final String elementListUrl =  apiBaseUrl + "/v1/diet/getElementList";
	public static final String elementInfoUrl =  apiBaseUrl + "/v1/health/getElementInfo";
	public static final String fushiByJiankangUrl =  apiBaseUrl + "/v1/diet/getFushiByJiankang";
	public static final String yuezicanUrl =  apiBaseUrl + "/v1/diet/getYuezican";
	public static final String dishClassifyUrl =  apiBaseUrl + "/v1/diet/getClassify";
	public static final String pregnancyUrl =  apiBaseUrl + "/v1/Health/pregnancy";
	//用户信息列表
	public static final String userUrl =  apiBaseUrl + "/v1/user/getUser";
	public static final String verifyUserPhoneUrl =  apiBaseUrl + "/v1/user/verifyUserPhone";
	//用户信息接口
	public static final String userDataUrl =  apiBaseUrl + "/v1/user/getUserData";
	public static final String dialogInfoUrl =  apiBaseUrl + "/v1/user/getDialogInfo";
	public static final String sendDialogUrl =  apiBaseUrl + "/v1/user/sendDialog";
	public static final String setFavoritesUrl =  apiBaseUrl + "/v1/user/setFavorites";
	public static final String setUserDataUrl =  apiBaseUrl + "/v1/user/setUserData";
	public static final String newsInfoUrl =  apiBaseUrl + "/v1/user/getNewsInfo";
	public static final String setUserOutUrl =  apiBaseUrl + "/v1/user/setUserOut";
	//家人关注列表
	public static final String friendListUrl =  apiBaseUrl + "/v1/user/getFriendList";
	//马甲接口
	public static final String majiaListUrl =  apiBaseUrl + "/v1/majia/getMajiaList";
	public static final String deposeMajiaLoginUrl =  apiBaseUrl + "/v1/majia/deposeMajiaLogin";
	public static final String soDataUrl =  apiBaseUrl + "/v1/so/getSoData";
	public static final String hotWordUrl =  apiBaseUrl + "/v1/so/getHotWord";
	//图片上传
	public static final String uploadImgsUrl =  apiBaseUrl + "/v1/upload/imgs";
	public static final String threadListUrl =  apiBaseUrl + "/v1/quan/getThreadList";
	public static final String threadInfoUrl =  apiBaseUrl + "/v1/quan/getThreadInfo";
	public static final String postThreadUrl =  apiBaseUrl + "/v1/quan/postThread";
	public static final String pushThreadToIndexUrl =  apiBaseUrl + "/v1/rec/pushThreadToIndex";
	public static final String setGoodUrl =  apiBaseUrl + "/v1/quan/setGood";
	//育儿百科
	public static final String yunyuBaikeUrl =  apiBaseUrl + "/v1/zhishi/getyunyubaike";
	public static final String nousInfoUrl =  apiBaseUrl + "/v1/zhishi/nousInfo";
	//小厨百科分类地址
	public static final String subClassListUrl =  apiBaseUrl + "/v1/baike/getSubClassList";
	public static final String itemListUrl =  apiBaseUrl + "/v1/baike/getItemList";
	public static final String baikeDetailUrl =  apiBaseUrl + "/v1/baike/getDetail";
	public static final String fullScreenAdUrl =  apiBaseUrl + "/v1/sys/getFullSceenAd";

	//同一接口的其他叫法
	public static final String apiCommonData =  commonDataUrl;
	public static final String apiAppData =  appDataUrl;
	public static final String apiAppDownloadUrl =  appDownloadUrl;
	public static final String apiLessonCategory =  categoryUrl;
	public static final String apiFavorite =  setFavoritesUrl;
	public static final String apiAttention =  setUserDataUrl;
	public static final String apiSetUserState =  setUserDataUrl;
	public static final String homeIndexUrl =  dataUrl;
	public static final String userStateUrl =  setUserDataUrl;
	public static final String userListUrl =  userDataUrl;
	public static final String checkPhoneUrl =  verifyUserPhoneUrl;
	public static final String phoneLoginUrl =  userUrl;
	public static final String feekbackImageUrl =  sendDialogUrl;
	public static final String API_USER_INFO =  userUrl;
	public static final String API_CITY =  setUserDataUrl;
	public static final String API_SET_STATE =  setUserDataUrl;
	public static final String API_HEALTH_DETAIL =  pregnancyUrl;
	public static final String API_HEALTH_EAT =  tabooInfoUrl;
	public static final String API_HEALTH_ELEMENT =  elementListUrl;
	public static final String URL_ABOUT_US =  aboutUsUrl;
	public static final String URL_SHARE_APP =  appDownloadUrl;
	public static final String P =  userDataUrl;
	public static final String W =  friendListUrl;
	public static final String X =  majiaListUrl;
	/** 链接解析失败时打开的页面 */
	public static final String defaultUrl =  wwwBaseUrl;
	//经期
	public static final String API_SET_PERIOD =  apiBaseUrl + "/v1/user/setPeriod";
	//工具
	public static final String apiIngreCanEat =  apiBaseUrl + "/v1/diet/getCanEatList";
	public static final String apiBSuperList =  apiBaseUrl + "/v1/tools/getBSuperList";
	public static final String apiBSuperDetail =  apiBaseUrl + "/v1/tools/getBSuperInfo";
	public static final String apiMaternalCheckDetail =  apiBaseUrl + "/v1/tools/getCheckInfo";
	public static final String apiMaternalCheckConfirm =  apiBaseUrl + "/v1/tools/setCheckState";
	public static final String apiVaccineList =  apiBaseUrl + "/v1/tools/getVaccineList";
	public static final String apiVaccineDetail =  apiBaseUrl + "/v1/tools/getVaccineInfo";
	public static final String apiVaccineStatus =  apiBaseUrl + "/v1/tools/setVaccineState";
	public static final String menstruaExplanationUrl =  apiBaseUrl + "/v1/tools/getMenstruaExplanation";
	public static final String menstruaStateUrl =  apiBaseUrl + "/v1/tools/setMenstruaState";
	public static final String ay =  apiBaseUrl + "/v1/tools/getMenstruaCalendar";
	public static final String aH =  apiBaseUrl + "/v1/tools/addShitRecord";
	public static final String globalChartUrl =  apiBaseUrl + "/v1/tools/globalChart";
	public static final String globalChartDetailUrl =  apiBaseUrl + "/v1/tools/globalChartDetail";
	
	public static final String replaceUrl(String oriUrl) {
		// Returns the URL untouched while domain is still the default object.
		if(domainSuffix == domain) return oriUrl;

		// The two arrays are parallel: index i pairs a prefix with its replacement.
		String[] prefixs = { apiPrefix, appWebPrefix, wwwPrefix, mmPrefix };
		String[] repalceStrs = { apiBaseUrl, appWebHost, wwwPrefix + domain, mmPrefix + domain };
		for (int i = 0; i < prefixs.length; i++) {
			String tempUrlPrefix = prefixs[i] + domainSuffix;
			if (oriUrl.indexOf(tempUrlPrefix) == 0) {
				// String.replace swaps every occurrence of the prefix, not only the leading one.
				String url = oriUrl.replace(tempUrlPrefix, repalceStrs[i]);
				return url;
			}
		}
		// URLs on any other host are returned unchanged.
		return oriUrl;
	}

	/**
	 * 更改url主地址
	 * @param replace_domain
	 */
	public static final void changeUrl(String replace_domain) {
		if(replace_domain.length() > 1) {
			domain = replace_domain;
			// Only these three base fields are rebuilt. The final endpoint constants and
			// defaultUrl keep the old domain.
			apiBaseUrl = apiPrefix + domain;
			wwwBaseUrl = wwwPrefix + domain + "/";
			mmBaseUrl = mmPrefix + domain + "/";
		}
	}
}
