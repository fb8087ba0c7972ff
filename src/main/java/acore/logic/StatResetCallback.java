/*
 * Statistics callback that sends XHClick.statPath as the "path" request header. Once any reply
 * arrives, it clears statPath and logs the requested url.
 */
package acore.logic;

import android.content.Context;

import obtarel.basic.InternetCallback;

import java.util.Map;

import xh.basic.tool.UtilLog;

class StatResetCallback extends InternetCallback {
    StatResetCallback(Context context) {
        super(context);
    }

    @Override
    public void loaded(int flag, String url, Object msg) {
        XHClick.statPath = "";
        UtilLog.print("i", "GET:" + url + "成功");
    }


    @Override
public Map<String, String> getReqHeader(Map<String, String> map, String url, Map<String, String> paramMap) {
		map.put("path", XHClick.statPath);
		return super.getReqHeader(map, url, paramMap);
	}
}
