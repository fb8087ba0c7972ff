/*
 * Callbacks a wheel sends when scrolling begins and when it settles on an item.
 */
package obtarel.datepicker.listener;

import obtarel.datepicker.view.WheelView;

/**
 * 滚轮滚动开始/结束监听
 */
public interface OnWheelScrollListener {
	void onScrollingStarted(WheelView wheel);

	/** 滚动结束并停在某一项上之后调用 */
	void onScrollingFinished(WheelView wheel);
}
