/*
 * Runs a search for a tapped hot-search entry. It calls setHistoryVisiable(false, true), fills the
 * bar with the entry's "hot" text, searches and records the 1-based rank, so index 0 logs "1".
 */
package amodule.search.view;

import acore.logic.SetDataView;
import acore.logic.XHClick;

import android.view.View;

class HotItemClickFunc implements SetDataView.ClickFunc {
    final BarSearch search;

    HotItemClickFunc(BarSearch search) {
        this.search = search;
    }

    @Override
    public void click(int i, View view) {
        if (i >= 0) {
            search.setHistoryVisiable(false, true);
            search.setSearchText(search.hotList.get(i).get("hot"));
            search.search();
            XHClick.mapStat(search.activity, "search_content", "热搜榜", (i + 1) + "");
        }
    }
}
