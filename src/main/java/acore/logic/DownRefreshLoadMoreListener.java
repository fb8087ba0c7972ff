/*
 * Drives load-more for a DownRefreshList from its scrolling. onScroll copies the first visible
 * index onto the list's firstItemIndex and records the position just past the last visible row.
 * When scrolling stops near the end, the click handler is called with the container. A
 * ResetDownFlagRunnable re-enables this 500 ms later, so a burst of idle events fires at most
 * once.
 */
package acore.logic;

import acore.widget.DownRefreshList;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

class DownRefreshLoadMoreListener implements AbsListView.OnScrollListener {
    private final DownRefreshList list;
    private final ViewGroup container;
    private final View.OnClickListener clickListener;
    int lastVisibleItem = -1;
    boolean loadEnabled = true;

    DownRefreshLoadMoreListener(DownRefreshList list, ViewGroup container, View.OnClickListener clickListener) {
        this.list = list;
        this.container = container;
        this.clickListener = clickListener;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.list.firstItemIndex = firstVisibleItem;
        this.lastVisibleItem = firstVisibleItem + visibleItemCount;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 0 is SCROLL_STATE_IDLE, and a null container never fires. There is no extra lead
        // here, so with 30 items it fires once lastVisibleItem reaches 26.
        if (this.container != null && scrollState == 0 && this.list.getAdapter() != null && this.list.getAdapter().getCount() - 4 <= this.lastVisibleItem && this.container.isEnabled() && this.loadEnabled) {
            this.loadEnabled = false;
            this.clickListener.onClick(this.container);
            new Handler().postDelayed(new ResetDownFlagRunnable(this), 500);
        }
    }
}
