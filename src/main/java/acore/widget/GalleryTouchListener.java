/*
 * Marks user touches on a running gallery so the auto-scroll task skips its next advance;
 * returning false lets the pager still handle the gesture.
 */
package acore.widget;

import android.view.MotionEvent;
import android.view.View;

class GalleryTouchListener implements View.OnTouchListener {
    final GalleryViewPager pager;

    GalleryTouchListener(GalleryViewPager galleryViewPager) {
        this.pager = galleryViewPager;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // State 0 stays 0, so a touch never starts a stopped gallery.
        if (pager.state == 0) {
            pager.state = 0;
        } else {
            pager.state = 2;
        }
        return false;
    }
}
