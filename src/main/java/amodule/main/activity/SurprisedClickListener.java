/*
 * Click listener that reloads MainSurprised with a GET to StringManager.jingxiUrl;
 * SurprisedDataCallback handles the response and reaches the screen through this listener.
 */
package amodule.main.activity;

import acore.tools.StringManager;

import android.view.View;

import obtarel.basic.ReqInternet;

class SurprisedClickListener implements View.OnClickListener {
    final MainSurprised surprised;

    SurprisedClickListener(MainSurprised surprised) {
        this.surprised = surprised;
    }

    public void onClick(View v) {
        ReqInternet.in().doGet(StringManager.jingxiUrl,
                new SurprisedDataCallback(this, surprised));
    }
}
