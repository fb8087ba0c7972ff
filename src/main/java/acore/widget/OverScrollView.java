/*
 * Adds 60dp of padding above and below the single child and keeps the scroll position out of that
 * padding once the user lets go. Lifting a finger schedules bounceBack 50ms later, and so does any
 * scroll change while no finger is down and no bounce runs. bounceBack clamps scrollY into the
 * content range and animates there over 300ms with the shared Scroller. A touch down stops that
 * animation.
 */
package acore.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.Scroller;

/**
 * 可回弹的ScrollView：内容上下各多出一段留白（内容的上下内边距），平时停在留白之间；
 * 拉进留白后松手，回弹到内容的边缘。
 */
public class OverScrollView extends ScrollView {
	Scroller scroller;
	/** 唯一的子View */
	View content;
	private boolean touching = false;
	private boolean firstLayout = true;

	private Runnable checkTask = new Runnable() {
		@Override
		public void run() {
			bounceBack();
		}
	};

	public OverScrollView(Context context) {
		super(context);
		scroller = new Scroller(context);
	}

	public OverScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		scroller = new Scroller(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (getChildCount() > 0) {
			content = getChildAt(0);
			int space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics());
			content.setPadding(content.getPaddingLeft(), content.getPaddingTop() + space, content.getPaddingRight(), content.getPaddingBottom() + space);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (firstLayout && content != null) {
			firstLayout = false;
			post(new OverScrollResetTask(this));
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			touching = true;
			scroller.forceFinished(true);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			touching = false;
			postDelayed(checkTask, 50);
			break;
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		// 惯性滚动停下后再检查是否在留白里
		if (!touching && scroller.isFinished()) {
			// Removing before posting pushes the check back on every scroll step, so it runs 50ms
			// after scrolling stops.
			removeCallbacks(checkTask);
			postDelayed(checkTask, 50);
		}
	}

	/** 停在留白里时滚回内容边缘 */
	final void bounceBack() {
		if (content == null || touching || !scroller.isFinished()) {
			return;
		}
		int y = getScrollY();
		int top = content.getPaddingTop();
		// Example: content 1000px tall with 120px padding on each side in a 500px view gives top
		// 120 and bottom 380, so scrollY 50 goes to 120 and 400 goes to 380; shorter content makes
		// bottom equal top.
		int bottom = Math.max(top, content.getHeight() - content.getPaddingBottom() - getHeight());
		int target = Math.max(top, Math.min(bottom, y));
		if (target != y) {
			scroller.startScroll(0, y, 0, target - y, 300);
			post(new OverScrollFlingTask(this));
		}
	}
}
