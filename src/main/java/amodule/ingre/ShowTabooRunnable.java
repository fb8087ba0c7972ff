/*
 * Posted by the detail callback for the "taboo" section. It parses the map's "taboo" value,
 * renders it, then hides the loading view.
 */
package amodule.ingre;

import acore.tools.StringManager;

import android.view.View;

class ShowTabooRunnable implements Runnable {
    final IngreDetailCallback callback;

    ShowTabooRunnable(IngreDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // The "taboo" entry holds nested JSON, which is parsed into a list of string maps before
        // showTaboo receives it.
        callback.ingreDetail.showTaboo(StringManager.getListMapByJson(callback.ingreDetail.ingreMap.get("taboo")));
        callback.ingreDetail.loadingView.setVisibility(View.GONE);
    }
}
