/*
 * Adapts a View.OnClickListener into a DownRefreshList refresh listener, so each pull-down refresh
 * calls the click handler with a null view.
 */
package acore.logic;

import acore.widget.DownRefreshList;

import android.view.View;

class DownRefreshClickListener implements DownRefreshList.OnRefreshListener {
    private final View.OnClickListener clickListener;

    DownRefreshClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void onRefresh() {
        this.clickListener.onClick(null);
    }
}
