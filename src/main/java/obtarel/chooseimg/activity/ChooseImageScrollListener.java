/*
 * Tracks the grid's visible range in the owner's firstVisibleItem and visibleItemCount fields, and
 * loads thumbnails for that range only when scrolling stops.
 */
package obtarel.chooseimg.activity;

import android.widget.AbsListView;

/**
 * 滚动加载图片监听
 * 
 */
class ChooseImageScrollListener implements AbsListView.OnScrollListener {
    private final ChooseImage owner;

    ChooseImageScrollListener(ChooseImage owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // Uses the range stored by the last onScroll call.
            owner.loadVisibleImages(owner.firstVisibleItem, owner.visibleItemCount);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Compares against the stored values before they are overwritten below. Reversing the
        // order would hide every change.
        if (firstVisibleItem != owner.firstVisibleItem || visibleItemCount != owner.visibleItemCount) {
            owner.onVisibleRangeChanged(firstVisibleItem, visibleItemCount);
        }
        owner.firstVisibleItem = firstVisibleItem;
        owner.visibleItemCount = visibleItemCount;
    }
}
