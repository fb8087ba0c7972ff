/*
 * Runs after a layout pass to sync the tab strip's selection with the pager's current page, with
 * scroll offset 0.
 */
package acore.widget;

import android.view.ViewTreeObserver;

class TabLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final PagerSlidingTabStrip strip;

    TabLayoutListener(PagerSlidingTabStrip pagerSlidingTabStrip) {
        this.strip = pagerSlidingTabStrip;
    }

    @Override
    public void onGlobalLayout() {
        // Removing itself first limits the sync to the first layout pass instead of repeating it
        // on every later one.
        strip.getViewTreeObserver().removeGlobalOnLayoutListener(this);

        strip.selectedPosition = strip.viewPager.getCurrentItem();
        this.strip.selectTab(strip.selectedPosition, 0);
    }
}
