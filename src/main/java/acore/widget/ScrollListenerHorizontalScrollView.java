/*
 * Reports drag, fling and idle states. A move cancels any pending check and reports dragging.
 * Lifting resets lastScrollX and posts a check on the given Handler, which repeats every 50ms
 * until scrollX stops changing. Without a Handler the state never leaves dragging.
 */
package acore.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 报告滚动状态（拖动、惯性滚动、停止）的HorizontalScrollView。松手后每50ms检查一次位置，不再变化即为停止。
 */
public class ScrollListenerHorizontalScrollView extends HorizontalScrollView {
	public static final int SCROLL_STATE_IDLE = 0;
	public static final int SCROLL_STATE_TOUCH_SCROLL = 1;
	public static final int SCROLL_STATE_FLING = 2;

	private Handler handler;
	private OnScrollStateChangedListener listener;
	private int state = SCROLL_STATE_IDLE;
	private int lastScrollX = -1;

	private Runnable checkTask = new Runnable() {
		@Override
		public void run() {
			if (getScrollX() == lastScrollX) {
				setState(SCROLL_STATE_IDLE);
			} else {
				// The first check after lifting normally lands here, because lastScrollX was reset
				// to -1. So FLING is reported at least once, and IDLE comes one 50ms step after
				// the position stops.
				lastScrollX = getScrollX();
				setState(SCROLL_STATE_FLING);
				handler.postDelayed(this, 50);
			}
		}
	};

	public ScrollListenerHorizontalScrollView(Context context) {
		super(context);
	}

	public ScrollListenerHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 用于检查停止的Handler（主线程） */
	public void setHandler(Handler handler) {
		this.handler = handler;
	}

	public void setOnScrollStateChangedListener(OnScrollStateChangedListener listener) {
		this.listener = listener;
	}

	private void setState(int newState) {
		// Listeners hear only real changes, so repeated moves report dragging once.
		if (state != newState) {
			state = newState;
			if (listener != null) {
				listener.onScrollStateChanged(newState);
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (handler != null) {
				handler.removeCallbacks(checkTask);
			}
			setState(SCROLL_STATE_TOUCH_SCROLL);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			if (handler != null) {
				lastScrollX = -1;
				handler.post(checkTask);
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	public interface OnScrollStateChangedListener {
		/** @param state SCROLL_STATE_IDLE、SCROLL_STATE_TOUCH_SCROLL或SCROLL_STATE_FLING */
		public void onScrollStateChanged(int state);
	}
}
