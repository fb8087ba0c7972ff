/*
 * Builds one TextView tab per page of a ViewPager and draws an underline beneath them.
 * setViewPager takes the pager's own page-change listener slot and rebuilds the tabs, so it has to
 * run before the other methods that use viewPager. Two indexes are kept: currentPosition moves the
 * underline and follows every scroll step, while selectedPosition picks the highlighted tab and
 * changes only when a page is selected. Each pager callback updates the strip first and is then
 * passed on to the listener set through setOnPageChangeListener.
 */
package acore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * ViewPager的标签栏：标签取自适配器的getPageTitle，点击标签切换页面，页面滑动时下划线跟随、当前标签高亮。
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	ViewPager viewPager;
	/** 下划线所在的标签 */
	public int currentPosition = 0;
	/** 高亮的标签 */
	int selectedPosition = 0;
	private float currentPositionOffset = 0f;

	private LinearLayout tabsContainer;
	private OnPageChangeListener delegatePageListener;
	private int tabCount;

	private int textSize;
	private int textColor = 0xff666666;
	private int selectedTextColor = 0xffF06292;
	private int tabPadding, indicatorHeight;
	private Paint indicatorPaint;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The tab row is stretched to the strip's width when the tabs are narrower.
		setFillViewport(true);
		// Needed for onDraw to run, since a ViewGroup skips its own drawing by default.
		setWillNotDraw(false);
		setHorizontalScrollBarEnabled(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics());
		tabPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
		indicatorHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics());
		indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		indicatorPaint.setColor(selectedTextColor);
	}

	/** 绑定ViewPager并按其适配器生成标签 */
	public void setViewPager(ViewPager pager) {
		this.viewPager = pager;
		pager.setOnPageChangeListener(new PageListener());
		notifyDataSetChanged();
	}

	/** 页面切换的监听（ViewPager自身的监听由标签栏占用） */
	public void setOnPageChangeListener(OnPageChangeListener listener) {
		this.delegatePageListener = listener;
	}

	/** 适配器的页面变化后重建标签 */
	public void notifyDataSetChanged() {
		tabsContainer.removeAllViews();
		PagerAdapter adapter = viewPager.getAdapter();
		// Without an adapter no tabs are built and tabCount stays 0.
		tabCount = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < tabCount; i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setPadding(tabPadding, 0, tabPadding, 0);
			tab.setFocusable(true);
			tab.setOnClickListener(new TabClickListener(this, i));
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
		}
		// The highlighted tab starts at the pager's current page.
		selectedPosition = viewPager.getCurrentItem();
		updateTabStyles();
		getViewTreeObserver().addOnGlobalLayoutListener(new TabLayoutListener(this));
	}

	/** 下划线移到第position个标签并把它滚到可见处，offset为额外的横向偏移 */
	public void selectTab(int position, int offset) {
		// Also covers the time before setViewPager, when tabCount is still 0.
		if (tabCount == 0) {
			return;
		}
		currentPosition = position;
		// Clears the scroll fraction so the underline sits exactly under the tab.
		currentPositionOffset = 0f;
		updateTabStyles();
		scrollToChild(position, offset);
		invalidate();
	}

	public void setViewPagerItem(int item) {
		// Goes through the pager, and the strip then updates from PageListener callbacks.
		viewPager.setCurrentItem(item);
	}

	public int getViewPagerItem() {
		return viewPager.getCurrentItem();
	}

	/** @param textSizePx 标签文字大小(px) */
	public void setTextSize(int textSizePx) {
		this.textSize = textSizePx;
		updateTabStyles();
	}

	public void setTextColorResource(int resId) {
		this.textColor = getResources().getColor(resId);
		updateTabStyles();
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			TextView tab = (TextView) tabsContainer.getChildAt(i);
			// textSize is already in pixels, either converted from 15sp in the constructor or
			// given as px.
			tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
			tab.setTextColor(i == selectedPosition ? selectedTextColor : textColor);
		}
	}

	private void scrollToChild(int position, int offset) {
		View tab = tabsContainer.getChildAt(position);
		if (tab == null) {
			return;
		}
		// 当前标签尽量居中
		int scrollX = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
		// Only the lower bound is clamped here; HorizontalScrollView's scrollTo keeps the value
		// within its child.
		scrollTo(Math.max(scrollX, 0), 0);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		View current = tabsContainer.getChildAt(currentPosition);
		if (current == null) {
			return;
		}
		float left = current.getLeft();
		float right = current.getRight();
		// 滑动中在当前和下一个标签之间插值
		View next = tabsContainer.getChildAt(currentPosition + 1);
		if (currentPositionOffset > 0f && next != null) {
			// Example: offset 0.25, left 0 and next left 120 give 30.
			left = left + (next.getLeft() - left) * currentPositionOffset;
			right = right + (next.getRight() - right) * currentPositionOffset;
		}
		// A bar indicatorHeight tall along the bottom edge.
		canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), indicatorPaint);
	}

	private class PageListener implements OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// Scrolling moves only the underline; the highlight waits for onPageSelected.
			currentPosition = position;
			currentPositionOffset = positionOffset;
			View tab = tabsContainer.getChildAt(position);
			if (tab != null) {
				scrollToChild(position, (int) (positionOffset * tab.getWidth()));
			}
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageSelected(int position) {
			selectedPosition = position;
			selectTab(position, 0);
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			// On idle the underline snaps to the settled page, dropping any leftover offset.
			if (state == ViewPager.SCROLL_STATE_IDLE) {
				selectTab(viewPager.getCurrentItem(), 0);
			}
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}
	}
}
