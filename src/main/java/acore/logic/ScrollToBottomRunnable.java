/*
 * Posted by FloatHeaderScrollListener. It selects position 2 for a DownRefreshList, or 1
 * otherwise, which is the second row after any refresh header.
 */
package acore.logic;

import acore.widget.DownRefreshList;

import android.widget.ListView;

class ScrollToBottomRunnable implements Runnable {
    final FloatHeaderScrollListener owner;
    private final ListView listView;

    ScrollToBottomRunnable(FloatHeaderScrollListener owner, ListView listView) {
        this.owner = owner;
        this.listView = listView;
    }

    public void run() {
        this.listView.setSelection(this.listView instanceof DownRefreshList ? 2 : 1);
    }
}
