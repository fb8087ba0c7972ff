/*
 * A ListView that passes each touch to normal list handling and then to a GestureDetector, whose
 * listener holds this view. setScroll shifts the shared mContent row sideways, and getScreenWidth
 * gives the screen width left after the first column. mContent must be set before setScroll or
 * getHeadScrollX run.
 */
package obtarel.view.globalchart.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 可水平滚动的listview
 *
 */
public class HVListView extends ListView {

	public LinearLayout mContent;
	int mLastX = 0;
	/**
	 * 监听手势事件
	 */
	private GestureDetector mGestureDetector;
	private GestureDetector.OnGestureListener mOnGestureListener;
	boolean mScrollEnabled = true;
	/**
	 * scroll的偏移量
	 */
	int mScroll = 0;

	public HVListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mOnGestureListener = new ScrollGestureListener(this);
		mGestureDetector = new GestureDetector(context, mOnGestureListener);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		super.dispatchTouchEvent(ev);
		// The list's own result is dropped; the detector's result decides whether the event counts
		// as handled.
		return mGestureDetector.onTouchEvent(ev);
	}

	public void setScroll(int x) {
		mScroll = x;
		// scrollBy adds x to the current offset, while mScroll keeps only this step, not the
		// total.
		mContent.scrollBy(x, 0);
	}

	/**
	 * 缓存的可滚动宽度
	 */
	private int mScreenWidth;

	/**
	 * 获取屏幕宽度减去第一列宽度后的值，首次计算后缓存
	 */
	public int getScreenWidth() {
		// Zero means not yet computed: a 1080 px screen with a 200 px first column caches 880.
		if (mScreenWidth == 0) {
			mScreenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
			if (null != getChildAt(0)) {
				mScreenWidth -= ((ViewGroup) getChildAt(0)).getChildAt(0).getMeasuredWidth();
			} else if (mContent != null) {
				mScreenWidth -= mContent.getChildAt(0).getMeasuredWidth();
			}
		}
		return mScreenWidth;
	}

	public int getHeadScrollX() {
		return mContent.getScrollX();
	}

}
