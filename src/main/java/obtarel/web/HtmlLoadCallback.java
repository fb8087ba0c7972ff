/*
 * Receives the reply to ShowWeb's article request and renders the returned HTML in its WebView. If
 * the request fails, it hides the bottom, vote and nous panels instead.
 */
package obtarel.web;

import acore.tools.LogManager;
import acore.tools.StringManager;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;

import java.util.List;
import java.util.Map;

class HtmlLoadCallback extends InternetCallback {
    final ShowWeb web;

    HtmlLoadCallback(ShowWeb web, Context context) {
        super(context);
        this.web = web;
    }

    @Override
    public void loaded(int flag, String url, Object msg) {
        LogManager.print("d", "getNouseData:" + url);
        if (flag >= 50) {
            List<Map<String, String>> list = StringManager
                    .getListMapByJson(msg);
            // Only the first record is read, and an empty list throws here.
            Map<String, String> map = list.get(0);
            // The HTML is kept on ShowWeb as well as being rendered.
            web.html = map.get("html");
            // With about:blank as the base URL, relative links in the HTML have no host to resolve
            // against.
            web.webView.loadDataWithBaseURL("about:blank", web.html,
                    "text/html", "utf-8", null);
        } else {
            toastFaildRes(flag, true, msg);
            web.bottomLayout.setVisibility(View.GONE);
            web.voteLayout.setVisibility(View.GONE);
            web.nousLayout.setVisibility(View.GONE);
        }
    }

}
