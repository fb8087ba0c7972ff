/*
 * Turns a JSON response of ingredient groups into the flat row list of HealthEatFragment, then
 * closes the refresh and loading indicators. Each group's ingredient rows are tagged as good or
 * bad, so the adapter can show a heading on a group's first row and hide the divider on its last.
 */
package amodule.health.view;

import acore.tools.StringManager;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;

import java.util.List;
import java.util.Map;

/*
 * 宜吃/忌吃食材数据的加载回调
 */
class HealthEatLoadCallback extends InternetCallback {

    HealthEatLoadCallback(HealthEatFragment healthEatFragment,
                          Context context, boolean z) {
        super(context);
        this.fragment = healthEatFragment;
        // When refresh is set, loaded also ends the pull-to-refresh animation after the rows are
        // handled.
        this.refresh = z;
    }

    final HealthEatFragment fragment;
    private final boolean refresh;

    @Override
    public void loaded(int tag, String url, Object o) {
        // A tag of 50 or more means the load succeeded and replaces the rows; otherwise the list
        // is left unchanged, but the refresh and loading views are still closed.
        if (tag >= 50) {
            fragment.dataList.clear();
            List<Map<String, String>> list = StringManager
                    .getListMapByJson(o);
            if (list.size() > 0) {
                for (Map<String, String> data : list) {
                    String type = data.get("type");
                    List<Map<String, String>> ingres = StringManager
                            .getListMapByJson(data.get("ingre"));
                    if (ingres.size() > 0) {
                        // A group whose type is "2" gives 忌 rows with badTitle, and any other type
                        // gives 宜 rows with goodTitle. For example, with three ingredients the
                        // first gets the title flag and the third gets line=hide.
                        boolean isBadIngres = type.equals("2");
                        ingres.get(0).put(isBadIngres ? "badTitle" : "goodTitle",
                                "show");
                        ingres.get(ingres.size() - 1).put("line", "hide");
                        for (Map<String, String> ingre : ingres) {
                            ingre.put("bad", isBadIngres ? "忌" : "hide");
                            ingre.put("good", isBadIngres ? "hide" : "宜");
                            ingre.put("info", ingre.get("info").trim());
                            fragment.dataList.add(ingre);
                        }
                    }
                }
            }
            fragment.adapter.notifyDataSetChanged();
            fragment.selectLocation();
            // hasLoaded is set only on success, so a failed load leaves it unchanged.
            fragment.hasLoaded = true;
        }
        if (refresh)
            fragment.refreshLayout.refreshComplete();
        fragment.loadManager.changeMoreBtn("", tag, 0, 0, 1);
        fragment.activity.loadingLayout.setVisibility(View.GONE);
    }

}
