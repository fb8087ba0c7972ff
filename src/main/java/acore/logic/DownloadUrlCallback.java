/*
 * Keeps StringManager.extraText set to the download url taken from the first item of the JSON
 * reply. Successful replies are also saved whole under appInfo/appDownloadUrl, and failed requests
 * fall back to that saved copy.
 */
package acore.logic;

import acore.tools.FileManager;
import acore.tools.StringManager;

import android.content.Context;

import obtarel.basic.InternetCallback;

import java.util.List;
import java.util.Map;

class DownloadUrlCallback extends InternetCallback {

    DownloadUrlCallback(Context context) {
        super(context);
    }

    @Override
    public void loaded(int flag, String url, Object msg) {
        if (flag >= 50) {
            List<Map<String, String>> listSet = StringManager.getListMapByJson(msg);
            // An empty list changes nothing, so an earlier stored reply stays in place.
            if (listSet.size() > 0) {
                Map<String, String> mapSet = listSet.get(0);
                StringManager.extraText = mapSet.get("url");
                // The raw text is stored rather than the url alone, so the failure branch can
                // parse it the same way.
                FileManager.saveShared(context,"appInfo", "appDownloadUrl", msg.toString());
            }
        } else {
            // On failure extraText takes the url from that stored response.
            List<Map<String, String>> storedSet = StringManager.getListMapByJson(FileManager.loadShared(context, "appInfo", "appDownloadUrl").toString());
            if (storedSet.size() > 0) {
                StringManager.extraText = storedSet.get(0).get("url");
            }
        }
    }
}
