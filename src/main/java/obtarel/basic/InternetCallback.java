/*
 * Adapts the shared network callback to this app's API. Stream and string responses first record
 * their timing bucket. API string responses are parsed as JSON and passed to loaded() with status
 * 50, 40 or 39, and errors are reduced to a map holding one user message. Every outgoing request
 * gets a cookie with device data, identifiers, a timestamp and a signature built from the
 * parameters and a request token.
 */
package obtarel.basic;

import acore.logic.LoadManager;
import acore.logic.LoginManager;
import acore.logic.XHClick;
import acore.tools.FileManager;
import acore.tools.LogManager;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.weibo.sdk.android.component.sso.tools.MD5Tools;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.Collator;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import third.push.XGPushServer;

import xh.basic.internet.InterCallback;
import xh.basic.tool.UtilLog;
import xh.basic.tool.UtilString;

public abstract class InternetCallback extends InterCallback {
    public InternetCallback(Context context) {
        super(context);
    }

    public void backResIS(String url, InputStream is) {
        reportApiTime(url);
        super.backResIS(url, is);
    }
    /**
     * Only status 50 with a non-empty faild shows a toast, and the toast text comes from obj, so
     * obj must be non-null here.
     */
    public void loadFaildToast(int faildCode,String faild,Object obj){
        if (faildCode==50&&!"".equals(faild)) {
            Toast.makeText(b,obj.toString(),Toast.LENGTH_LONG).show();
        }
    }
    /***
     * 解析返回的json:
     * code为0时回调data, 否则回调整个map
     */
    @SuppressWarnings("unchecked")
    public void backResStr(String url, String resStr) {
        // The query-stripped URL is kept so the parse-error statistic below groups calls by
        // endpoint.
        String urlWithoutParam = reportApiTime(url);
        UtilLog.print(XHConf.in().isDebug,"d", "------------------返回字符串------------------\n" + url + "\n" + resStr);
        Map<String, String> back = new HashMap<String, String>();
        // Only URLs on the API base are parsed. For {"code":"0","data":...}, loaded gets 50 and
        // the data string, and any other code gives 40 with the whole map. A body that cannot be
        // parsed, or that has no code, throws and ends as 39. Other URLs get 50 with the raw body
        // under msg.
        if (url.contains(StringManager.apiBaseUrl)) {
            try {
                back = (Map<String, String>) UtilString.getListMapByJson(resStr).get(0);
                String code = back.get("code");
                String msg = back.get("data");
                if (code.equals("0")) {
                    loaded(50, url, msg);
                } else {
                    loaded(40, url, back);
                }
            } catch (Exception e) {
                back.put("msg", "解析错误，请重试或反馈给我们");
                loaded(39, url, back);
                XHClick.mapStat(b, "a_apiError", "解析错误，请重试或反馈给我们", urlWithoutParam, 1);
            }
        } else {
            back.put("msg", resStr);
            loaded(50, url, back);
        }
        finish();
    }

    /**
     * 参数说明
     * 10 网络错误信息
     * 20 连接错误信息 e
     * 30 服务器返回
     */
    public void backResError(final int errorType, String url, Object object) {
        // Each error kind is reduced to one message. Kind 10 prefers the caller's text, 20
        // requires object to be an Exception, 30 puts the server status into the text, and other
        // kinds leave msg empty.
        String urlWithoutParam = url.split("\\?", 2)[0];
        String msg = "";
        switch (errorType) {
            case 10:
                msg = "网络错误，请检查网络或重试";
                if (object != null) msg = object.toString();
                break;
            case 20:
                msg = "连接异常，请检查网络或重试";
                UtilLog.reportError("网络异常" + url, (Exception) object);
                break;
            case 30:
                msg = "服务状态" + object.toString() + "，请重试或反馈给我们";
                break;
            default:
                break;
        }
        // The base class receives a map holding only msg instead of the original object, and the
        // same text is recorded as an a_apiError statistic.
        Map<String, String> map = new HashMap<>();
        map.put("msg", msg);
        XHClick.mapStat(b, "a_apiError", msg, urlWithoutParam, 1);
        super.backResError(errorType, url, map);
    }



    /***
     * 不保存cookie
     */
    public void saveCookie(Map<String, String> cookie, String url, String reqInfo) {
    }

    /***
     * 获取请求header, 拼接cookie等信息
     */
    public Map<String, String> getReqHeader(Map<String, String> resHeader, String url, Map<String, String> reqInfo) {
        // Appends semicolon-terminated key=value entries to any Cookie the caller already set; the
        // map passed in is modified and then handed to the base class.
        String cookie = "";
        if (resHeader.containsKey("Cookie")) {
            cookie = resHeader.get("Cookie");
        }
        // Seconds since the epoch; the same value feeds both the signature and the t= entry.
        String time = System.currentTimeMillis() / 1000 + "";
        cookie += "device=" + ToolsDevice.getDevice(b) + ToolsDevice.getNetWorkType(b) +
                "#" + ToolsDevice.getAvailMemory(b) +
                "#" + b.getPackageName() +
                "#" + "1" + ";";
        String hmacCode=signRequest(time, url, reqInfo);
        // signRequest returns a single space when there is no request token, so that case and an
        // empty result both leave out the hmac entry.
        if (!TextUtils.isEmpty(hmacCode)&&!hmacCode.equals(" ")) {
            cookie+="hmac="+ signRequest(time, url, reqInfo)+";";
        }
        cookie += "pregInfo=" + FileManager.readFile(FileManager.getDataDir() + "pregInfo").trim() + ";";
        if (LoginManager.userInfo.containsKey("userCode")) {
            try {
                cookie += "userCode=" + URLEncoder.encode(LoginManager.userInfo.get("userCode"), "UTF-8") + ";";
            } catch (UnsupportedEncodingException e) {
                LogManager.reportError("URLEncoder异常", e);
            }
        }
        cookie += "t=" + time + ";";
        cookie += "xgCode=" + XGPushServer.getXGToken(b).trim() + ";";
        cookie += "xhCode=" + ToolsDevice.getIMEI(b) + ";";
        resHeader.put("Cookie", cookie);
        // Host, Connection and Charset are only filled in when absent, so caller values win; Host
        // is added only while StringManager.enabled is true.
        if (StringManager.enabled && !resHeader.containsKey("Host")) {
            resHeader.put("Host", "api.host.example");
        }
        if (!resHeader.containsKey("Connection")) {
            resHeader.put("Connection", "keep-alive");
        }
        if (!resHeader.containsKey("Charset")) {
            resHeader.put("Charset", XHConf.in().charset);
        }
        return super.getReqHeader(resHeader, url, reqInfo);
    }

    /**
     * 生成签名请求
     */
    private String signRequest(String time, String url, Map<String, String> reqInfo) {
        // With a token, entries with null or blank values or keys containing imgs[ are dropped.
        // The rest become key=value pairs sorted by English collation and joined with &, so {b=2,
        // a=1, imgs[0]=x} gives a=1&b=2. Blank slots are skipped in the join.
        String tem = " ";
        if (LoadManager.reqToken != null && !LoadManager.reqToken.equals("")) {
            String param = "";
            if (reqInfo != null && reqInfo.size() > 0) {
                String[] paramArr = new String[reqInfo.size()];
                int i = 0;
                for (Map.Entry<String, String> mapEntry : reqInfo.entrySet()) {
                    if (mapEntry.getValue() == null || mapEntry.getValue().trim().length() <= 0 || mapEntry.getKey().indexOf("imgs[") >= 0) {
                        paramArr[i++] = "";
                        continue;
                    }
                    paramArr[i++] = mapEntry.getKey() + "=" + mapEntry.getValue();
                }
                Arrays.sort(paramArr, Collator.getInstance(Locale.ENGLISH));
                for (String inf : paramArr) {
                    if (inf == null || inf.trim().length() <= 0) continue;
                    param += inf + "&";
                }
                if (param.length() > 0 && param.lastIndexOf("&") == param.length() - 1) {
                    param = param.substring(0, param.length() - 1);
                }
            }
            try {
                // After form encoding, + and * become %20 and %2A, so a=1&b=2 is hashed as
                // a%3D1%26b%3D2 with the token appended.
                param = URLEncoder.encode(param, XHConf.in().charset);
                param = param.replace("+", "%20").replace("*", "%2A");
            } catch (UnsupportedEncodingException e) {
                LogManager.reportError("URLEncoder异常", e);
            }

            param = MD5Tools.toMD5(param + LoadManager.reqToken).toLowerCase();
            String[] temp = url.split("\\?", 2);
            if (temp.length == 1) {
                tem = temp[0] + "?";
            } else {
                try {
                    tem = temp[0] + "?" + URLEncoder.encode(temp[1], XHConf.in().charset).replace("%26", "&").replace("%3D", "=");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
            // The result is the lowercase MD5 of the parameter hash, the URL path without the API
            // base and without the query, and the seconds timestamp.
            tem = MD5Tools.toMD5(param + temp[0].replace(StringManager.apiBaseUrl, "") + time).toLowerCase();
        }
        return tem;
    }

    @SuppressWarnings("unchecked")
    public Map<String, String> toastFaildRes(int code, boolean isToast, Object reMap) {
        Map<String, String> returnMap = new HashMap<String, String>();
        if (reMap != null && !reMap.equals("")) {
            returnMap = (Map<String, String>) reMap;
            if (isToast)
                Tools.showToast(b.getApplicationContext(), returnMap.get("msg"));
        }
        return returnMap;
    }

    private String reportApiTime(String urlWithParam) {
        // Buckets the inherited value c at 1000, 3000 and 10000; for example, 2500 gives 1-3s and
        // exactly 10000 still gives 3-10s. The bucket is recorded against the query-stripped URL,
        // which is also returned.
        String url = urlWithParam.split("\\?", 2)[0];
        String type = "0-1s";
        if (c > 10000) {
            type = ">10s";
        } else if (c > 3000) {
            type = "3-10s";
        } else if (c > 1000) {
            type = "1-3s";
        }
        XHClick.mapStat(b, "a_apiTime", type, url, (int) c);
        return url;
    }
}
