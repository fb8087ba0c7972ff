/*
 * Keeps the fans and follows tabs in step with the swiped page, and records a page statistic for
 * the first two pages.
 */
package amodule.user.activity;

import acore.logic.XHClick;

import android.support.v4.view.ViewPager;

class FansPageChangeListener implements ViewPager.OnPageChangeListener {
	final FansAndFollwers fansActivity;

	FansPageChangeListener(FansAndFollwers ele) {
		fansActivity = ele;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		fansActivity.selectTab(position);
		// Page 0 is logged as fans and page 1 as follows; any other position only moves the tab.
		if (position == 0) {
			XHClick.mapStat(fansActivity, "pageCare", "pageCare", "粉丝", 1);
		} else if (position == 1) {
			XHClick.mapStat(fansActivity, "pageCare", "pageCare", "关注", 1);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
}
