/*
 * Handles the response of the health detail request for HealthDetailFragment. When the result
 * qualifies, it parses the JSON and pushes the url, summary, ingredients and dishes from the first
 * entry into the fragment, then shows the header. When the request came from a refresh, it also
 * closes the pull-to-refresh header.
 */
package amodule.health.view;

import acore.tools.StringManager;

import android.content.Context;

import obtarel.basic.InternetCallback;

import java.util.List;
import java.util.Map;

class DetailCallback extends InternetCallback {
    final HealthDetailFragment fragment;
    /**
     * True when the request was started by pull-to-refresh or reload, so loaded must end the
     * refresh animation.
     */
    private final boolean refreshOnLoad;

    DetailCallback(HealthDetailFragment healthDetailFragment,
                   Context context, boolean refresh) {
        super(context);
        fragment = healthDetailFragment;
        refreshOnLoad = refresh;
    }

    @Override
    public void loaded(int flag, String url, Object data) {
        // Only a flag of at least 50 with non-null data is treated as content; any other result
        // goes straight to the refresh check.
        if (flag >= 50 && data != null) {
            List<Map<String, String>> rawData = StringManager
                    .getListMapByJson(data);
            if (rawData.size() > 0) {
                // url is set before showSummary because showSummary reads it to decide whether to
                // add the "more" link.
                fragment.url = rawData.get(0).get("url");
                fragment.showSummary(rawData.get(0).get("info"));
                fragment.showIngredients(rawData.get(0).get("ingre"));
                fragment.showDishes(rawData.get(0).get("dishs"));
            }
            fragment.showHeader(true);
        }
        // Runs whatever the flag is, so the refresh header also closes after a result that carries
        // no content.
        if (refreshOnLoad) {
            fragment.refreshLayout.refreshComplete();
        }
    }
}
