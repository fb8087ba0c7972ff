/*
 * Statistics callback that sends the current XHClick.statPath as a "path" request header. It
 * clears statPath when any reply arrives, whatever its flag.
 */
package acore.logic;

import android.content.Context;

import obtarel.basic.InternetCallback;

import java.util.Map;

class StatClearCallback extends InternetCallback {

    StatClearCallback(Context context) {
        super(context);
    }

    @Override
    public void loaded(int flag, String url, Object msg) {
        XHClick.statPath = "";
    }


    @Override
public Map<String, String> getReqHeader(Map<String, String> map, String url, Map<String, String> paramMap) {
		map.put("path", XHClick.statPath);
		return super.getReqHeader(map, url, paramMap);
	}
}
