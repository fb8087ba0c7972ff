/*
 * Wraps a ViewPager that pages through the caller's views and can switch them on a timer. init
 * rebuilds everything: a private copy of the list, a click listener per index, an adapter that
 * adds and removes those very views, and page-change and touch listeners; looping lists start at
 * position 1. start marks the gallery as started and creates a daemon thread only when none
 * exists. Detaching interrupts and drops that thread, and reattaching after start creates a new
 * one.
 */
package acore.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图：内含一个ViewPager，按间隔自动切到下一页。
 * 多于一页时，调用方在首尾各多放一页（[末页, 各页..., 首页]），滑到这两页时无动画地跳回对应的真实页，从而循环。
 */
public class GalleryViewPager extends FrameLayout {
	ViewPager viewPager;
	/** ViewPager中的当前位置（含首尾的循环页） */
	int currentPosition = 0;
	/** 0：不自动切换；1：自动切换；2：刚被触摸，跳过下一次切换 */
	volatile int state = 0;

	private int intervalMs;
	private boolean isAuto;
	private boolean started;
	private Thread autoScrollThread;

	public GalleryViewPager(Context context) {
		super(context);
		initPager(context);
	}

	public GalleryViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPager(context);
	}

	private void initPager(Context context) {
		viewPager = new ViewPager(context);
		addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * @param pages 页面，多于一页时首尾已各加一页循环用的页
	 * @param intervalMs 自动切换的间隔
	 * @param isAuto 是否自动切换
	 * @param helper 点击和切换的回调（位置为不含循环页的真实位置）
	 */
	public void init(List<View> pages, int intervalMs, boolean isAuto, Helper helper) {
		// Ends any thread from an earlier init before the pages are replaced.
		stopAutoScroll();
		// Copied, so later changes to the caller's list leave the adapter's count unchanged.
		final ArrayList<View> list = new ArrayList<View>(pages);
		for (int i = 0; i < list.size(); i++) {
			list.get(i).setOnClickListener(new GalleryItemClickListener(this, list, i, helper));
		}
		viewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return list.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(list.get(position));
				return list.get(position);
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		viewPager.setOnPageChangeListener(new GalleryPageChangeListener(this, list, helper));
		viewPager.setOnTouchListener(new GalleryTouchListener(this));
		// Example: [C, A, B, C, A] has 5 entries, so paging starts at 1 (A); a single page starts
		// at 0.
		currentPosition = list.size() > 1 ? 1 : 0;
		viewPager.setCurrentItem(currentPosition, false);
		this.intervalMs = intervalMs;
		// One page never switches on its own, whatever isAuto says.
		this.isAuto = isAuto && list.size() > 1;
		// Cleared so that reattaching does not restart the timer until start is called again.
		started = false;
		state = 0;
	}

	/** 开始自动切换 */
	public void start() {
		if (!isAuto) {
			return;
		}
		started = true;
		state = 1;
		startAutoScroll();
	}

	private void startAutoScroll() {
		if (autoScrollThread == null) {
			autoScrollThread = new Thread(new GalleryAutoScrollTask(this, intervalMs, new GalleryHandler(this)));
			autoScrollThread.setDaemon(true);
			autoScrollThread.start();
		}
	}

	private void stopAutoScroll() {
		if (autoScrollThread != null) {
			autoScrollThread.interrupt();
			// Nulling lets startAutoScroll create a fresh thread next time.
			autoScrollThread = null;
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (started) {
			startAutoScroll();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		stopAutoScroll();
		super.onDetachedFromWindow();
	}

	public interface Helper {
		/** 点击第position张 */
		public void onClick(View view, int position);

		/** 切换到第position张 */
		public void onChange(int position);
	}
}
