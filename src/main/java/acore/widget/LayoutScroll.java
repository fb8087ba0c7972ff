/*
 * Lets vertical drags move the whole layout's content by scrolling between 0 and maxScroll. init
 * stores the limit and builds the gesture detector, so it must run before any touch is fed to it.
 * animatScroll moves the content with Scroller, and computeScroll steps it each frame.
 */
package acore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;

/**
 * 可整体上移的布局：比可见区域高出margin，在内容（setTouchView的View）上滑动时跟着上移或下移，
 * 最多上移margin，从而收起顶部；animatScroll做带动画的滚动。
 */
public class LayoutScroll extends LinearLayout {
	public Scroller scroller;
	/** 为false时手势不移动布局 */
	public boolean canScroll = true;
	/** 手势识别，由触摸转发器喂入事件；init之前为null */
	GestureDetector touchHelper;
	private int maxScroll = 0;

	public LayoutScroll(Context context) {
		super(context);
		scroller = new Scroller(context);
	}

	public LayoutScroll(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	/**
	 * @param margin 最多上移的距离(px)
	 */
	public void init(int margin) {
		this.maxScroll = margin;
		touchHelper = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				if (canScroll && Math.abs(distanceY) > Math.abs(distanceX)) {
					// A drag stops any running animation first, so the two do not fight.
					scroller.abortAnimation();
					// distanceY is positive when the finger moves up, so the content rises; e.g.
					// maxScroll 200, scrollY 190 and distanceY 30 clamp to 200.
					int y = (int) Math.max(0, Math.min(maxScroll, getScrollY() + distanceY));
					scrollTo(0, y);
				}
				// Returning false leaves the gesture unconsumed.
				return false;
			}
		});
		setOnTouchListener(new LayoutScrollTouchRelay(this));
	}

	/** 该View上的滑动带动布局移动 */
	public void setTouchView(View view) {
		view.setOnTouchListener(new LayoutScrollTouchForwarder(this));
	}

	/** 用durationMs毫秒滚动到(x, y) */
	public void animatScroll(int x, int y, int durationMs) {
		scroller.abortAnimation();
		if (durationMs <= 0) {
			scrollTo(x, y);
			return;
		}
		scroller.startScroll(getScrollX(), getScrollY(), x - getScrollX(), y - getScrollY(), durationMs);
		invalidate();
	}

	@Override
	public void computeScroll() {
		if (scroller.computeScrollOffset()) {
			scrollTo(scroller.getCurrX(), scroller.getCurrY());
			postInvalidate();
		}
	}
}
