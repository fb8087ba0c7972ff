/*
 * Triggers load-more for a GridViewWithHeaderAndFooter. onScroll records the last visible position
 * plus a four-item lead. When scrolling goes idle near the end and the container is enabled, the
 * click handler is called with the container. loadEnabled then stays false until
 * ResetLoadFlagRunnable sets it back after 500 ms.
 */
package acore.logic;

import acore.widget.GridViewWithHeaderAndFooter;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

class GridLoadMoreListener implements AbsListView.OnScrollListener {
    private final GridViewWithHeaderAndFooter gridView;
    private final ViewGroup container;
    private final View.OnClickListener clickListener;
    int lastVisibleItem = -1;
    boolean loadEnabled = true;

    GridLoadMoreListener(GridViewWithHeaderAndFooter gridView, ViewGroup container, View.OnClickListener clickListener) {
        this.gridView = gridView;
        this.container = container;
        this.clickListener = clickListener;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.lastVisibleItem = (firstVisibleItem + visibleItemCount) + 4;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // For example, with 40 adapter items the condition holds once first plus visible reaches
        // 32, because 36 <= 32 + 4.
        if (scrollState == 0 && this.gridView.getAdapter() != null && this.gridView.getAdapter().getCount() - 4 <= this.lastVisibleItem && this.container.isEnabled() && this.loadEnabled) {
            this.loadEnabled = false;
            this.clickListener.onClick(this.container);
            new Handler().postDelayed(new ResetLoadFlagRunnable(this), 500);
        }
    }
}
