/*
 * Reports a click on a gallery page to the helper using the real page index rather than the
 * position in the padded page list.
 */
package acore.widget;

import android.view.View;

import java.util.ArrayList;

class GalleryItemClickListener implements View.OnClickListener {
    final GalleryViewPager pager;
    private final ArrayList pages;
    private final int position;
    private final GalleryViewPager.Helper helper;

    GalleryItemClickListener(GalleryViewPager galleryViewPager, ArrayList list, int position, GalleryViewPager.Helper helper) {
        this.pager = galleryViewPager;
        this.pages = list;
        this.position = position;
        this.helper = helper;
    }

    @Override
    public void onClick(View view) {
        // With more than one page, the list carries an extra copy at each end. For 3 real pages
        // the list has 5 entries, so position 0 maps to 2, position 4 maps to 0, and position 2
        // maps to 1.
        if (pages.size() > 1) {
            // 首尾两页是循环用的额外页，换算成真实位置
            if (position == 0) {
                helper.onClick(view, pages.size() - 3);
            } else if (position == pages.size() - 1) {
                helper.onClick(view, 0);
            } else {
                helper.onClick(view, position - 1);
            }
        } else {
            helper.onClick(view, 0);
        }
    }
}
