/*
 * Keeps the tab strip in step with the ViewPager. While a page scrolls, it passes position and
 * offset to owner.tabView so the indicator moves with the swipe. When a page is selected, it
 * colours that page's title kc and the other title jZ.
 */
package amodule.user.activity;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ProduceDateSetting owner;
    PageChangeListener(ProduceDateSetting _owner){
        owner=_owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        owner.tabView.setOffset(position, positionOffset);

    }

    @Override
    public void onPageSelected(int position) {
        // Position 0 is the due-date page. Any other position is treated as the last-period page.
        if (position == 0) {
            owner.dueDateTabText.setTextColor(owner.getResources().getColor(com.garretix.pregnancy.R.color.kc));
            owner.lastPeriodTabText.setTextColor(owner.getResources().getColor(com.garretix.pregnancy.R.color.jZ));
        } else {
            owner.lastPeriodTabText.setTextColor(owner.getResources().getColor(com.garretix.pregnancy.R.color.kc));
            owner.dueDateTabText.setTextColor(owner.getResources().getColor(com.garretix.pregnancy.R.color.jZ));
        }
    }
}
