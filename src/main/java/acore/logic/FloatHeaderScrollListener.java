/*
 * Drives a floating header and a LayoutScroll from a list's scrolling, and also triggers
 * load-more. onScroll turns the list position into a pixel offset for headerLayout. It then
 * compares that position and offset with the previous reading and sends layoutScroll toward
 * scrollHeight as they grow, or toward 0 as they shrink. A tag set on the list requests a one-off
 * restore, finished by a runnable posted to run after the current callback. onScrollStateChanged
 * caches the two heights when a drag starts and fires load-more near the end;
 * ResetFloatFlagRunnable re-enables load-more after 500 ms.
 */
package acore.logic;

import acore.widget.DownRefreshList;
import acore.widget.LayoutScroll;

import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

class FloatHeaderScrollListener implements AbsListView.OnScrollListener {
    private final ListView listView;
    private final LayoutScroll layoutScroll;
    private final ViewGroup headerLayout;
    private final ViewGroup footerLayout;
    private final View.OnClickListener clickListener;
    int lastVisibleItem = -1;
    /**
     * lastPosition and lastOffset hold the previous onScroll reading. scrollHeight and
     * headerHeight stay 0 until a drag starts or a tag restore caches them.
     */
    int lastPosition = 0;
    int lastOffset = 0;
    int scrollHeight = 0;
    int headerHeight = 0;
    boolean loadEnabled = true;

    FloatHeaderScrollListener(ListView listView, LayoutScroll layoutScroll, ViewGroup headerLayout, ViewGroup footerLayout, View.OnClickListener clickListener) {
        this.listView = listView;
        this.layoutScroll = layoutScroll;
        this.headerLayout = headerLayout;
        this.footerLayout = footerLayout;
        this.clickListener = clickListener;
    }

    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Adds a four-row lead, so load-more in onScrollStateChanged fires before the visible end
        // is reached.
        this.lastVisibleItem = (firstVisibleItem + visibleItemCount) + 4;
        if (this.listView instanceof DownRefreshList) {
            ((DownRefreshList) this.listView).firstItemIndex = firstVisibleItem;
            // Shifts the index so that -1 is the DownRefreshList's refresh header row and 0 is the
            // first row after it.
            firstVisibleItem--;
        }
        if (this.listView.getChildAt(0) != null) {
            // scrollY is how far the first visible row has scrolled out of view.
            int scrollY = -this.listView.getChildAt(0).getTop();
            if (firstVisibleItem == -1) {
                // For the refresh header, the value is 5000 minus its bottom. Combined with the
                // -5000 below, the header offset becomes minus that bottom; for example, a bottom
                // of 80 gives -80.
                scrollY = 5000 - this.listView.getChildAt(0).getBottom();
            }
            if (this.lastPosition != firstVisibleItem) {
                this.lastOffset = scrollY;
            }
            // A tag on the list requests a one-off restore: "float" or a pixel offset
            if (this.listView.getTag() != null) {
                this.lastOffset = scrollY;
                this.lastPosition = firstVisibleItem;
                this.scrollHeight = this.layoutScroll.getHeight();
                this.headerHeight = this.headerLayout.getHeight();
                if (this.listView.getTag().equals("float")) {
                    // The list is checked against this child count, which is one higher for a
                    // DownRefreshList. Above it, layoutScroll gets animatScroll(0, 0, 0) at once.
                    // Otherwise the header is scrolled to 0 and layoutScroll is sent to
                    // scrollHeight.
                    int checkSize = this.listView instanceof DownRefreshList ? 5 : 4;
                    if (this.listView.getChildCount() > checkSize) {
                        this.layoutScroll.animatScroll(0, 0, 0);
                        // Only when the first row is still within headerHeight minus scrollHeight
                        // of its top: the header is scrolled by its full height, lastPosition is
                        // set to the first data row, and a posted runnable selects the row after
                        // it.
                        if ((firstVisibleItem == 0 && scrollY < this.headerHeight - this.scrollHeight) || (firstVisibleItem == -1 && (5000 - scrollY) < this.headerHeight - this.scrollHeight)) {
                            this.headerLayout.scrollTo(0, this.headerHeight);
                            this.lastPosition = this.listView instanceof DownRefreshList ? 1 : 0;
                            new Handler().post(new ScrollToBottomRunnable(this, this.listView));
                        }
                    } else {
                        this.headerLayout.scrollTo(0, 0);
                        this.layoutScroll.animatScroll(0, this.scrollHeight, 0);
                    }
                } else {
                    // Any tag other than "float" must be an integer string, or parseInt throws
                    // NumberFormatException.
                    int num = Integer.parseInt(this.listView.getTag().toString());
                    this.headerLayout.scrollTo(0, 0 + num);
                    this.layoutScroll.animatScroll(0, this.scrollHeight, 0);
                    new Handler().post(new ScrollToOffsetRunnable(this, this.listView, num));
                }
                // Clearing the tag makes the restore happen once. The return skips the direction
                // logic for this event, although the reading was already recorded above.
                this.listView.setTag(null);
                return;
            }
            // Each item above counts as 5000 px so the header offset keeps growing with the list
            this.headerLayout.scrollTo(0, (firstVisibleItem * 5000) + scrollY);
            if (firstVisibleItem == 0) {
                // Near the top of the first row, and only once scrollHeight is cached as nonzero,
                // the running animation is aborted. layoutScroll is then shown and sent to
                // scrollHeight with a zero third argument.
                if (scrollY < this.headerHeight - this.scrollHeight && this.scrollHeight > 0) {
                    this.layoutScroll.scroller.abortAnimation();
                    this.layoutScroll.setVisibility(View.VISIBLE);
                    this.layoutScroll.animatScroll(0, this.scrollHeight, 0);
                }
            } else if (firstVisibleItem > 0 && (this.lastOffset != scrollY || this.lastPosition != firstVisibleItem)) {
                if (this.lastPosition == firstVisibleItem) {
                    if (this.lastOffset < scrollY) {
                        this.layoutScroll.animatScroll(0, this.scrollHeight, 500);
                    } else if (this.lastOffset > scrollY) {
                        this.layoutScroll.animatScroll(0, 0, 500);
                    }
                } else if (firstVisibleItem > this.lastPosition) {
                    this.layoutScroll.animatScroll(0, this.scrollHeight, 500);
                } else {
                    this.layoutScroll.animatScroll(0, 0, 500);
                }
            }
            this.lastOffset = scrollY;
            this.lastPosition = firstVisibleItem;
        }
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 1 is SCROLL_STATE_TOUCH_SCROLL, so the heights are refreshed when a drag starts,
        // before onScroll compares against them.
        if (scrollState == 1) {
            this.scrollHeight = this.layoutScroll.getHeight();
            this.headerHeight = this.headerLayout.getHeight();
        }
        // State 0 is SCROLL_STATE_IDLE. With the four-row lead, 30 items fire once first plus
        // visible reaches 22. loadEnabled blocks repeats until the reset runs.
        if (scrollState == 0 && this.listView.getAdapter() != null && this.listView.getAdapter().getCount() - 4 <= this.lastVisibleItem && this.footerLayout.isEnabled() && this.loadEnabled) {
            this.loadEnabled = false;
            this.clickListener.onClick(this.footerLayout);
            new Handler().postDelayed(new ResetFloatFlagRunnable(this), 500);
        }
    }
}
