/*
 * Registered on the circle channel pager but does nothing on any page event, since all three
 * callbacks are empty.
 */
package amodule.main.activity;

import android.support.v4.view.ViewPager;

/**
 * 圈子频道页切换监听：频道的选中由PagerSlidingTabStrip自己处理，这里不另做事
 */
class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
	/**
	 * Held for the owning MainQuan screen; no callback reads it.
	 */
	final MainQuan quan;

	MyOnPageChangeListener(MainQuan quan) {
		this.quan = quan;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
