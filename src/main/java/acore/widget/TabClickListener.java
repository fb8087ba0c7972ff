/*
 * Each tab gets one listener holding its own index; a click moves the strip's ViewPager to that
 * page using the pager's default animation.
 */
package acore.widget;

import android.view.View;

class TabClickListener implements View.OnClickListener {
    final PagerSlidingTabStrip strip;
    private final int index;

    TabClickListener(PagerSlidingTabStrip pagerSlidingTabStrip, int index) {
        this.strip = pagerSlidingTabStrip;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        strip.viewPager.setCurrentItem(index);
    }
}
