/*
 * Network callback for a HealthElement screen. A status of 50 or more with a non-null body counts
 * as success. It stores the first item's url, shows the data, and then either ends paging when
 * "next" is absent or "no", or saves next and schedules loadData3 after 300 ms. Pages therefore
 * load one after another until the response reports no more.
 */
package amodule.health;

import acore.tools.StringManager;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import obtarel.basic.InternetCallback;

import java.util.List;
import java.util.Map;

class HealthElementInternetCallback extends InternetCallback {

    final HealthElement element;

    HealthElementInternetCallback(HealthElement element, Context context) {
        super(context);
        this.element = element;
    }

    @Override
    public void loaded(int i, String url, Object o) {
        if (i >= 50 && o != null) {
            List<Map<String, String>> list = StringManager.getListMapByJson(o);
            if (list.size() > 0) {
                element.url = list.get(0).get("url");
            }
            element.showData(o);
            if (list.size() > 0) {
                String nextUrl = list.get(0).get("url");
                if (list.get(0).get("next") == null
                        || list.get(0).get("next").equals("no")) {
                    element.nextPage = "";
                    element.loadingLayout.setVisibility(View.GONE);
                    element.loadManager.changeMoreBtn("", i, 10, 1, 1);
                    element.setDishes(o.toString());
                } else {
                    element.nextPage = list.get(0).get("next");
                    new Handler().postDelayed(new HealthElementDelayRunnable(this), 300);
                }
            }
        } else {
            // A status below 50 or a null body only hides the loading layout.
            element.loadingLayout.setVisibility(View.GONE);
        }
    }
}
