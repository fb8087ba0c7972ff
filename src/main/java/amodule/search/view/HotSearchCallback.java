/*
 * Refreshes the hot-search list. On a non-empty response it replaces hotList, removes the old
 * views from hotTable and rebuilds them with setupHotView.
 */
package amodule.search.view;

import acore.tools.StringManager;
import acore.tools.Tools;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;

import java.util.List;
import java.util.Map;

class HotSearchCallback
        extends InternetCallback {
    final BarSearch search;

    HotSearchCallback(BarSearch search, Context context) {
        super(context);
        this.search = search;
    }

    public void loaded(int status, String text, Object data) {
        if ((status >= 50) && (data != null)) {
            List<Map<String,String>> list = StringManager.getListMapByJson(data);
            int count = list.size();
            // An empty response leaves the previous hotList and its views in place.
            if (count > 0) {
                search.hotList.clear();
                for (Map<String,String> map:list) {
                    // Fills the "hot" key that HotItemClickFunc reads when an entry is tapped.
                    map.put("hot", (String)map.get(""));
                    search.hotList.add(map);
                }
                if (search.hotTable.getChildCount()>0) {
                    search.hotTable.removeAllViews();
                }
                search.setupHotView();
            }
            list.clear();

        } else {
            // A failing status or null data shows a toast; the loading layout is hidden in every
            // case.
            Tools.showToast(search.activity, "刷新失败");
        }
        search.activity.loadingLayout.setVisibility(View.GONE);
    }
}
