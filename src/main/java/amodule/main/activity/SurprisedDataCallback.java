/*
 * Handles the MainSurprised reload response: on success it stores the first entry's url as appUrl
 * and passes the whole list to reflashSuc; on failure it shows a toast for the flag.
 */
package amodule.main.activity;

import acore.tools.StringManager;

import android.content.Context;

import obtarel.basic.InternetCallback;

import java.util.List;
import java.util.Map;

class SurprisedDataCallback extends InternetCallback {
    final SurprisedClickListener listener;

    SurprisedDataCallback(SurprisedClickListener listener, Context context) {
        super(context);
        this.listener = listener;
    }

    @Override
    public void loaded(int flag, String url,
                       Object o) {
        if (flag >= 50) {
            List<Map<String, String>> data = StringManager.getListMapByJson(o);
            // An empty list is ignored, leaving appUrl and the page as they were, with no message.
            if (data.size() > 0) {
                listener.surprised.appUrl = data.get(0).get("url");
                listener.surprised.reflashSuc(data);
            }
        } else {
            toastFaildRes(flag, true, o);
        }
    }

}
