/*
 * Runs a search for a tapped history entry. It calls setHistoryVisiable(false, true), puts the
 * entry's text in the bar, searches and records the entry's 1-based rank.
 */
package amodule.search.view;

import acore.logic.SetDataView;
import acore.logic.XHClick;

import android.view.View;

class HistoryItemClickFunc
        implements SetDataView.ClickFunc {
    final BarSearch search;

    HistoryItemClickFunc(BarSearch search) {
        this.search = search;
    }

    public void click(int position, View view) {
        // Negative positions and rows whose text is a single ideographic space are skipped.
        if ((position >= 0) && (!search.historyList.get(position).get("search").equals("　"))) {
            search.setHistoryVisiable(false, true);
            search.setSearchText(search.historyList.get(position).get("search"));
            search.search();
            XHClick.mapStat(search.activity, "search_content", "搜索历史", (position + 1) + "");
        }
    }
}
