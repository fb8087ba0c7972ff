/*
 * Keeps a looping gallery in step with the padded page list. Landing on either extra end page
 * schedules a delayed jump to the matching real page. Landing on a real page records it in the
 * pager and reports its real index to the helper.
 */
package acore.widget;

import android.os.Handler;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

class GalleryPageChangeListener implements ViewPager.OnPageChangeListener {
    final GalleryViewPager pager;
    private final ArrayList pages;
    private final GalleryViewPager.Helper helper;

    GalleryPageChangeListener(GalleryViewPager galleryViewPager, ArrayList list, GalleryViewPager.Helper helper) {
        this.pager = galleryViewPager;
        this.pages = list;
        this.helper = helper;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        // End pages are neither recorded nor reported; the later jump selects a real page, and
        // that selection does the reporting.
        if (pages.size() > 1) {
            if (i < 1) { // 滑到第一张图，这个时候回到pager中的currentItem = 倒数第二张图
                int realPosition = pages.size() - 2;
                (new Handler()).postDelayed(new GalleryLoopJumpTask(this, realPosition), 300L);
                return;
            } else if (i > pages.size() - 2) {
                (new Handler()).postDelayed(new GalleryLoopResetTask(this), 300L);
                return;
            }
        }
        // currentPosition is the padded index that GalleryHandler advances from. Example: with 5
        // entries, selecting 3 stores 3 and reports 2.
        pager.currentPosition = i;
        if (helper != null) {
            if (pages.size() > 1) {
                if (i == 0) {
                    this.helper.onChange(pages.size() - 3);
                } else if (i == pages.size() - 1) {
                    helper.onChange(0);
                } else {
                    helper.onChange(i - 1);
                }
            } else {
                helper.onChange(0);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // do nothing
    }
}
