/*
 * Draws a vertical wheel of adapter strings with the current item centred between two divider
 * lines, and turns touch drags into item changes. Touch events go to a GestureDetector built with
 * a WheelGestureListener. doScroll adds pixel deltas to itemOffset and moves currentItem one step
 * for each full item height passed. On release, finishScrolling either ends the scroll or starts a
 * Scroller animation and posts a justify message to the scroll handler. onScrollEnd closes the
 * cycle that startScrolling opened, so each scroll fires one start and one finish notification.
 */
package obtarel.datepicker.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import obtarel.datepicker.adapter.WheelAdapter;
import obtarel.datepicker.listener.OnWheelChangedListener;
import obtarel.datepicker.listener.OnWheelScrollListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：上下拖动或快速滑动选择一项，停下后对准中间的项。
 * 手势由WheelGestureListener处理，滚动动画由WheelScrollHandler逐步推进。
 */
public class WheelView extends View {
	/** 可见的项数 */
	private static final int VISIBLE_ITEMS = 5;
	/** 对齐动画时长 */
	private static final int SCROLLING_DURATION = 400;
	/** 滚动消息：滚完后对齐 */
	private static final int MESSAGE_SCROLL = 0;
	/** 滚动消息：对齐完成 */
	private static final int MESSAGE_JUSTIFY = 1;

	WheelAdapter adapter;
	int currentItem = 0;
	/** 当前项离中间位置的像素偏移，正值表示内容下移 */
	int itemOffset = 0;
	/**
	 * Reset to 0 by finishScrolling before each snap animation, because that animation's Scroller
	 * starts at y 0.
	 */
	int lastScrollY;
	boolean isCyclic = false;
	boolean isScrolling = false;
	Scroller scroller;
	Handler scrollHandler;

	private GestureDetector gestureDetector;
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();
	private List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();
	private Paint textPaint, selectedPaint, linePaint;
	private int itemHeight;

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		float density = context.getResources().getDisplayMetrics().density;
		float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(15 * scaledDensity);
		textPaint.setColor(0xff999999);
		selectedPaint = new Paint(textPaint);
		selectedPaint.setTextSize(17 * scaledDensity);
		selectedPaint.setColor(0xff333333);
		linePaint = new Paint();
		linePaint.setColor(0xffdddddd);
		linePaint.setStrokeWidth(density);
		// Row height of 36dp; onMeasure asks for five rows, so the wheel wants 180dp plus padding.
		itemHeight = (int) (36 * density);
		gestureDetector = new GestureDetector(context, new WheelGestureListener(this));
		// With long press off, a finger held still on the wheel does not produce a long-press
		// event in the middle of a drag.
		gestureDetector.setIsLongpressEnabled(false);
		scroller = new Scroller(context);
		scrollHandler = new WheelScrollHandler(this);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		// 新数据较少时停在最后一项（不通知监听）
		if (adapter != null && currentItem >= adapter.getItemsCount()) {
			// Example: 3 items and currentItem 7 gives 2; an empty adapter gives 0, not -1.
			currentItem = Math.max(adapter.getItemsCount() - 1, 0);
		}
		// Layout is needed again because onMeasure's width comes from the widest item text.
		requestLayout();
		invalidate();
	}

	public WheelAdapter getAdapter() {
		return adapter;
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * 选中第index项并通知改变监听；越界时（非循环）不变
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		if (index < 0 || index >= count) {
			if (!isCyclic) {
				return;
			}
			// Java's % keeps the sign, so the +count is needed: with 12 items, -1 becomes (-1 +
			// 12) % 12 = 11 and 13 becomes 1.
			index = (index % count + count) % count;
		}
		// Selecting the item that is already current notifies no listener.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public void addScrollingListener(OnWheelScrollListener listener) {
		scrollingListeners.add(listener);
	}

	public int getItemHeight() {
		return itemHeight;
	}

	/** 开始滚动，通知滚动监听 */
	void startScrolling() {
		// The flag keeps start notifications to one per scroll until onScrollEnd clears it.
		if (!isScrolling) {
			isScrolling = true;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingStarted(this);
			}
		}
	}

	/** 停掉未处理的滚动消息 */
	void stopScrolling() {
		// Only pending messages are removed; a running Scroller animation is not stopped here.
		scrollHandler.removeMessages(MESSAGE_SCROLL);
		scrollHandler.removeMessages(MESSAGE_JUSTIFY);
	}

	/**
	 * Clearing first means at most one scroll message is ever queued.
	 */
	void setNextMessage(int message) {
		stopScrolling();
		scrollHandler.sendEmptyMessage(message);
	}

	/**
	 * 滚动delta像素，每满一项高度换到相邻项
	 */
	void doScroll(int delta) {
		if (adapter == null) {
			return;
		}
		int height = getItemHeight();
		itemOffset += delta;
		// Integer division truncates toward zero. With height 100, an offset of 250 gives count 2,
		// so pos moves two items back; -130 gives count -1, one item forward.
		int count = itemOffset / height;
		int pos = currentItem - count;
		int itemsCount = adapter.getItemsCount();
		if (isCyclic && itemsCount > 0) {
			pos = (pos % itemsCount + itemsCount) % itemsCount;
		} else if (pos < 0) {
			// At an end of a non-cyclic list, count is cut to the steps actually possible, so the
			// rest of the offset stays as overscroll.
			count = currentItem;
			pos = 0;
		} else if (pos >= itemsCount) {
			// Example: 10 items, currentItem 8, pos 11 gives count 8 - 10 + 1 = -1, so pos is 9,
			// the last item.
			count = currentItem - itemsCount + 1;
			pos = itemsCount - 1;
		}
		// The offset is captured before setCurrentItem runs the change listeners, and the new
		// offset below is computed from this value.
		int offset = itemOffset;
		if (pos != currentItem) {
			setCurrentItem(pos);
		} else {
			invalidate();
		}
		// Keeps only the remainder: height 100, offset 250, count 2 leaves 50.
		itemOffset = offset - count * height;
		// 两端最多拉出半屏
		int limit = getHeight() / 2;
		// Before layout getHeight() is 0, so no clamp applies then; cyclic wheels are never
		// clamped.
		if (!isCyclic && limit > 0) {
			itemOffset = Math.max(-limit, Math.min(limit, itemOffset));
		}
	}

	/**
	 * 滚动停下后对齐到最近的一项；已对齐时结束滚动
	 */
	void finishScrolling() {
		if (adapter == null) {
			return;
		}
		lastScrollY = 0;
		int offset = itemOffset;
		int height = getItemHeight();
		// A positive offset means the content moved down, so snapping on to the neighbour needs an
		// earlier item; a negative one needs a later item.
		boolean canMove = offset > 0 ? currentItem > 0 : currentItem < adapter.getItemsCount() - 1;
		// Past half an item the target becomes the neighbour: with height 100, offset 70 becomes
		// -30 and offset 40 stays 40.
		if ((isCyclic || canMove) && Math.abs(offset) > height / 2) {
			offset += offset < 0 ? height : -height;
		}
		// An offset within 1px counts as aligned: it is zeroed and the scroll ends without
		// animation.
		if (Math.abs(offset) > 1) {
			scroller.startScroll(0, 0, 0, offset, SCROLLING_DURATION);
			setNextMessage(MESSAGE_JUSTIFY);
		} else {
			itemOffset = 0;
			onScrollEnd();
		}
	}

	/** 对齐完成，通知滚动结束 */
	void onScrollEnd() {
		if (isScrolling) {
			isScrolling = false;
			for (OnWheelScrollListener listener : scrollingListeners) {
				listener.onScrollingFinished(this);
			}
		}
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (adapter == null) {
			return true;
		}
		// Stops a scrolling parent from taking over the vertical drag.
		if (event.getAction() == MotionEvent.ACTION_DOWN && getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
		// The snap runs only on an UP event that the gesture detector did not consume.
		if (!gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
			finishScrolling();
		}
		return true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float width = 0;
		if (adapter != null) {
			for (int i = 0; i < adapter.getItemsCount(); i++) {
				String item = adapter.getItem(i);
				if (item != null) {
					width = Math.max(width, selectedPaint.measureText(item));
				}
			}
		}
		// Widest item in the larger selected paint, plus one item height of margin, plus
		// horizontal padding.
		int desiredWidth = (int) width + getItemHeight() + getPaddingLeft() + getPaddingRight();
		int desiredHeight = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(desiredWidth, widthMeasureSpec), resolveSize(desiredHeight, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = getItemHeight();
		float centerX = getWidth() / 2f;
		float centerY = getHeight() / 2f;
		// 中间选中区域的上下两条线
		canvas.drawLine(0, centerY - height / 2f, getWidth(), centerY - height / 2f, linePaint);
		canvas.drawLine(0, centerY + height / 2f, getWidth(), centerY + height / 2f, linePaint);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		// half is 3, so seven rows (-3..3) are drawn, one beyond each edge of the five visible, so
		// rows scrolling in are already painted.
		int half = VISIBLE_ITEMS / 2 + 1;
		for (int i = -half; i <= half; i++) {
			int index = currentItem + i;
			if (isCyclic) {
				index = (index % count + count) % count;
			}
			String text = adapter.getItem(index);
			// Outside the range a non-cyclic wheel relies on getItem returning null, as the
			// adapter interface comment asks.
			if (text == null) {
				continue;
			}
			Paint paint = i == 0 ? selectedPaint : textPaint;
			float y = centerY + i * height + itemOffset;
			// ascent is negative, so subtracting (descent + ascent) / 2 puts the text's vertical
			// middle on y rather than its baseline.
			canvas.drawText(text, centerX, y - (paint.descent() + paint.ascent()) / 2, paint);
		}
	}
}
