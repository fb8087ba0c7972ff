/*
 * Passes ViewPager page selections on to the detail screen. The scroll callbacks do nothing.
 */
package amodule.ingre;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final IngreDetail ingreDetail;

    PageChangeListener(IngreDetail detail) {
        ingreDetail = detail;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The page index is passed on before refreshData runs, so the refresh sees the newly
        // selected page.
        ingreDetail.onPageChanged(position);
        ingreDetail.refreshData();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
