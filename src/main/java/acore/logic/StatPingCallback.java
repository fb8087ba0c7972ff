/*
 * Callback for the periodic statistics ping. It adds XHClick.statPath to the request as the "path"
 * header. On any reply, success or failure, it clears statPath and logs the url.
 */
package acore.logic;

import android.content.Context;

import obtarel.basic.InternetCallback;

import java.util.Map;

import xh.basic.tool.UtilLog;

class StatPingCallback extends InternetCallback {

    final StatPingTask pingTask;

    StatPingCallback(StatPingTask pingTask, Context context) {
        super(context);
        this.pingTask = pingTask;
    }

    @Override
public void loaded(int flag, String url, Object msg) {
			XHClick.statPath = "";
			UtilLog.print("i","GET:"+url+"成功");
		}

		@Override
		public Map<String,String> getReqHeader(Map<String,String> map,String url,Map<String,String> paramMap){
			map.put("path",XHClick.statPath);
			return super.getReqHeader(map,url, paramMap);
		}
	}
