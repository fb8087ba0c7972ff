/*
 * Handles a health-search response for SearchHealth by parsing the JSON, setting the adapter's
 * search words from "fenci" and adding the "jiankang" entries to healthList. It then updates
 * paging, hides the progress bar and chooses between R.id.qB and the empty view R.id.qC.
 */
package amodule.search.view;

import acore.tools.StringManager;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

class HealthCallback
        extends InternetCallback {
    final SearchHealth health;

    HealthCallback(SearchHealth health, Context context) {
        super(context);
        this.health = health;
    }

    public void loaded(int status, String text, Object data) {
        int size = 0;
        // Page 1 clears the list so a new search replaces the results; later pages append.
        if (health.pageNum == 1) {
            health.healthList.clear();
        }
        if (status >= 50) {
            ArrayList<Map<String,String>> list = StringManager.getListMapByJson(data);
            int count = list.size();
            if (count > 0) {
                Map<String,String> first = list.get(0);
                if ((first.containsKey("fenci")) && (!((String) first.get("fenci")).equals("null"))) {
                    list = StringManager.getListMapByJson(first.get("fenci"));
                    health.adapter.setSearchWords(health.listToArray(list));
                }
                // A non-empty "url" other than "null" does nothing here except hide the loading
                // layout.
                if ((first.containsKey("url")) && (!((String) first.get("url")).equals("null")) && (!((String) first.get("url")).equals("")))
                     health.activity.loadingLayout.setVisibility(View.GONE);
                // size stays 0 unless "jiankang" holds entries, so a page without them adds no
                // rows and reports 0 to changeMoreBtn.
                if ((first.containsKey("jiankang")) && (!((String) first.get("jiankang")).equals("null")) && (!((String) first.get("jiankang")).equals(""))) {

                    list = StringManager.getListMapByJson(first.get("jiankang"));
                    size = list.size();
                    for (Map<String,String> map :list) {
                        map.put("info", (String)map.get("info"));
                        health.healthList.add(map);
                    }
                }
                health.adapter.notifyDataSetChanged();
            }
        } else {
            toastFaildRes(status, true, data);
        }
        // totalCount is only set while it is still 0, so the first page with entries fixes it.
        if (health.totalCount == 0)
            health.totalCount = size;
        health.pageNum = health. loadManager.changeMoreBtn("养生搜索", status, health.totalCount, size, health.pageNum);
        health. hideProgresBar();
        // A passing status with no entries shows R.id.qC; otherwise R.id.qB is shown and R.id.qC
        // hidden, including after a failure.
        if ((status >= 50) && (health.healthList.size() == 0)) {
            (health.contentView.findViewById(R.id.qC)).setVisibility(View.VISIBLE);
        } else {
            (health.contentView.findViewById(R.id.qB)).setVisibility(View.VISIBLE);
            (health.contentView.findViewById(R.id.qC)).setVisibility(View.GONE);
        }
    }
}
