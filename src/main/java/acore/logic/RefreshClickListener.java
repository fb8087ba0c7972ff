/*
 * Turns a pull-down refresh into a click with a null view, then marks the refresh complete
 * straight away. listView must be a DownRefreshList, or the cast throws ClassCastException.
 */
package acore.logic;

import acore.widget.DownRefreshList;

import android.view.View;
import android.widget.ListView;

class RefreshClickListener implements DownRefreshList.OnRefreshListener {
    private final View.OnClickListener clickListener;
    private final ListView listView;

    RefreshClickListener(View.OnClickListener clickListener, ListView listView) {
        this.clickListener = clickListener;
        this.listView = listView;
    }

    public void onRefresh() {
        this.clickListener.onClick(null);
        ((DownRefreshList) this.listView).onRefreshComplete();
    }
}
