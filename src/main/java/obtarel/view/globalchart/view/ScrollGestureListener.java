/*
 * Scrolls a table sideways: onDown stores the header offset in the list's mLastX, and onScroll
 * sets the header content and each visible row's second child to mLastX plus the finger's travel
 * since touch-down, clamped to the scrollable width.
 */
package obtarel.view.globalchart.view;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * 横向滑动：表头和每一行的可滚动部分（行的第2个子view）一起滚动
 */
class ScrollGestureListener extends GestureDetector.SimpleOnGestureListener {
	final HVListView listView;

	ScrollGestureListener(HVListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// 记下按下时的偏移；返回true以便收到后续事件
		listView.mLastX = listView.getHeadScrollX();
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (!listView.mScrollEnabled || Math.abs(distanceX) < Math.abs(distanceY)) {
			return false;
		}
		// 可滚动的宽度：内容右边界减去可见宽度
		ViewGroup cells = listView.getChildCount() > 0
				? (ViewGroup) ((ViewGroup) listView.getChildAt(0)).getChildAt(1) : listView.mContent;
		int max = cells.getChildCount() == 0 ? 0
				: cells.getChildAt(cells.getChildCount() - 1).getRight() - listView.getScreenWidth();
		int x = listView.mLastX + (int) (e1.getX() - e2.getX());
		// Example: with the last cell's right edge at 1500 and a 1080 screen, x stays within 0 to
		// 420; content narrower than the screen gives a negative max, so x is pinned at 0.
		x = Math.max(0, Math.min(x, max));
		listView.mContent.scrollTo(x, 0);
		for (int i = 0; i < listView.getChildCount(); i++) {
			View row = ((ViewGroup) listView.getChildAt(i)).getChildAt(1);
			if (row.getScrollX() != x) {
				row.scrollTo(x, 0);
			}
		}
		return true;
	}
}
