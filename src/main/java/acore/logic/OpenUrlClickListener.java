/*
 * Click listener that logs the stored url and loads it into the given activity's webView, so each
 * click opens the same page.
 */
package acore.logic;

import acore.override.activity.AllActivity;
import acore.tools.LogManager;

import android.view.View;

class OpenUrlClickListener implements View.OnClickListener {

    private final String url;
    private final AllActivity activity;

    OpenUrlClickListener(String url, AllActivity activity) {
        this.url = url;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LogManager.print("d", "打开网页：" + url);
        activity.webView.loadUrl(url);
    }
}
