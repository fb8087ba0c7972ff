/*
 * Network callback for the symptom page. A status of 50 or more with a non-empty list fills the
 * page: url is set first because showSummary reads it, then come summary, ingredients, dishes and
 * header, and finally the content is shown. When refreshing, the refresh ends whether or not the
 * load worked.
 */
package amodule.health;

import acore.tools.StringManager;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;

import com.garretix.pregnancy.R;

class HealthSymptomInfoInternetCallback extends InternetCallback {

    final HealthSymptomInfo info;
    private final boolean refreshing;

    HealthSymptomInfoInternetCallback(HealthSymptomInfo info, Context context, boolean isRefresh) {
        super(context);
        this.info = info;
        refreshing = isRefresh;
    }

    @Override
    public void loaded(int i, String url, Object o) {
        if (i >= 50 && StringManager.getListMapByJson(o).size() > 0) {
            info.url = StringManager.getListMapByJson((o)).get(0).get("url");
            info.showSummary(StringManager.getListMapByJson(o).get(0).get("info"));
            info.showIngredients(o.toString());
            info.showDishes(o.toString());
            info.setupHeader(true);
            info.loadingLayout.setVisibility(View.GONE);
            info.findViewById(R.id.eB).setVisibility(View.VISIBLE);
        }
        if (refreshing) {
            info.refreshLayout.refreshComplete();
        }
    }
}
