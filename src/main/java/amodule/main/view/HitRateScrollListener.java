/*
 * Snaps the HomeHitRate history strip into place after the user scrolls it. When scrolling stops,
 * the owner's scroll position is compared with each item's left edge, and the scroll view glides
 * to the closest one.
 */
package amodule.main.view;

import acore.widget.ScrollListenerHorizontalScrollView;

import android.view.View;

/**
 * When the history strip stops, it snaps to the item whose left edge is nearest.
 */
class HitRateScrollListener implements ScrollListenerHorizontalScrollView.OnScrollStateChangedListener {
	final HomeHitRate owner;

	HitRateScrollListener(HomeHitRate _owner) {
		owner = _owner;
	}

	@Override
	public void onScrollStateChanged(int state) {
		// Only the idle state acts, and an empty strip returns early so that getChildAt(0) always
		// has an item.
		if (state != ScrollListenerHorizontalScrollView.SCROLL_STATE_IDLE || owner.listLayout.getChildCount() == 0)
			return;
		int scrollX = owner.scrollView.getScrollX();
		View nearest = owner.listLayout.getChildAt(0);
		for (int i = 1; i < owner.listLayout.getChildCount(); i++) {
			View item = owner.listLayout.getChildAt(i);
			// A strict less-than keeps the earlier item on a tie. For example, scrollX 150 between
			// lefts 100 and 200 snaps to 100.
			if (Math.abs(item.getLeft() - scrollX) < Math.abs(nearest.getLeft() - scrollX))
				nearest = item;
		}
		owner.scrollView.smoothScrollTo(nearest.getLeft(), 0);
	}
}
