package amodule.main.view;

import android.view.View;

/**
 * Scrolls the history strip so the item at index starts at the left edge.
 */
class HitRateScrollRunnable implements Runnable {
	final HomeHitRate owner;
	private final int index;

	HitRateScrollRunnable(HomeHitRate _owner, int _index) {
		owner = _owner;
		index = _index;
	}

	@Override
	public void run() {
		View item = owner.listLayout.getChildAt(index);
		if (item != null) {
			owner.scrollView.smoothScrollTo(item.getLeft(), 0);
		}
	}
}
