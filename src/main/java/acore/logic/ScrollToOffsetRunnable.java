/*
 * Posted by FloatHeaderScrollListener to restore a saved pixel offset. It places the first row
 * after any refresh header (position 1 for a DownRefreshList, else 0) so that its top sits offset
 * pixels above the list's top.
 */
package acore.logic;

import acore.widget.DownRefreshList;

import android.widget.ListView;

class ScrollToOffsetRunnable implements Runnable {
    final FloatHeaderScrollListener owner;
    private final ListView listView;
    private final int offset;

    ScrollToOffsetRunnable(FloatHeaderScrollListener owner, ListView listView, int offset) {
        this.owner = owner;
        this.listView = listView;
        this.offset = offset;
    }

    public void run() {
        this.listView.setSelectionFromTop(this.listView instanceof DownRefreshList ? 1 : 0, -this.offset);
    }
}
