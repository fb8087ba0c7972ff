/*
 * Static front for com.xh.network.ReqInternet. Each doGet and doPost first writes the shared
 * request values through putCommonParams and then hands off to the library. The other methods pass
 * straight through.
 */
package obtarel.network;

import acore.logic.AppCommon;
import acore.logic.LoadManager;
import acore.logic.LoginManager;
import acore.tools.ToolsDevice;

import android.app.Activity;
import android.graphics.Bitmap;

import java.util.LinkedHashMap;

public class ReqInternet {
    public static void runThread(Runnable r) {
        com.xh.network.ReqInternet.runThread(r);
    }

    public static void doGet(String url, com.xh.network.ReqInternet.InternetCallback internetCallback) {
        // The common values are written again before each request, so they follow the current
        // login and device state.
        putCommonParams();
        com.xh.network.ReqInternet.doGet(url, internetCallback);
    }

    public static void doPost(Activity activity, String url, String data, com.xh.network.ReqInternet.InternetCallback internetCallback) {
        putCommonParams();
        com.xh.network.ReqInternet.doPost(activity, url, data, internetCallback);
    }

    public static void doPost(String url, LinkedHashMap<String, String> data, com.xh.network.ReqInternet.InternetCallback internetCallback) {
        putCommonParams();
        com.xh.network.ReqInternet.doPost(url, data, internetCallback);
    }

    /**
     * Sets userCode, device and xhCode through the library's put, using the main activity from
     * AppCommon.
     */
    private static void putCommonParams() {
        com.xh.network.ReqInternet.put("userCode", LoginManager.userInfo.get("userCode"));
        // Device and network type are joined with no separator, and '#' separates the later parts,
        // giving the form deviceInfo+netType#totalMemory#com.example#1#deviceParam.
        String deviceStr = String.valueOf(ToolsDevice.getDevice(AppCommon.getMainAct()))
                + ToolsDevice.getNetWorkType(AppCommon.getMainAct())
                + "#" + ToolsDevice.getTotalMemory()
                + "#" + "com.example"
                + "#" + "1"
                + "#" + LoadManager.deviceParam;
        com.xh.network.ReqInternet.put("device", deviceStr);
        // xhCode carries the device IMEI.
        com.xh.network.ReqInternet.put("xhCode", ToolsDevice.getIMEI(AppCommon.getMainAct()));
    }

    public static String getCookieStr() {
        return com.xh.network.ReqInternet.getCookieStr();
    }

    public static Bitmap loadImageFromUrl(String key, com.xh.network.ReqInternet.InternetCallback callback, String url) {
        return com.xh.network.ReqInternet.loadImageFromUrl(key, callback, url);
    }
}
