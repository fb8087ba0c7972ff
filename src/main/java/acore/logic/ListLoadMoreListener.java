/*
 * Triggers load-more for a ListView. onScroll records the last visible position plus a four-row
 * lead. When scrolling goes idle near the end and the container is enabled, the click handler is
 * called with the container. loadEnabled stays false until ResetListFlagRunnable restores it 500
 * ms later.
 */
package acore.logic;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

class ListLoadMoreListener implements AbsListView.OnScrollListener {
    private final ListView listView;
    private final ViewGroup container;
    private final View.OnClickListener clickListener;
    int lastVisibleItem = -1;
    boolean loadEnabled = true;

    ListLoadMoreListener(ListView listView, ViewGroup container, View.OnClickListener clickListener) {
        this.listView = listView;
        this.container = container;
        this.clickListener = clickListener;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        this.lastVisibleItem = (firstVisibleItem + visibleItemCount) + 4;
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // For example, 25 items fire once first plus visible reaches 17, since 21 <= 17 + 4. A
        // null adapter never fires.
        if (scrollState == 0 && this.listView.getAdapter() != null && this.listView.getAdapter().getCount() - 4 <= this.lastVisibleItem && this.container.isEnabled() && this.loadEnabled) {
            this.loadEnabled = false;
            this.clickListener.onClick(this.container);
            new Handler().postDelayed(new ResetListFlagRunnable(this), 500);
        }
    }
}
