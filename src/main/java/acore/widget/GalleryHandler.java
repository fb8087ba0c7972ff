/*
 * Turns each message, whatever its content, into a smooth move to the page after the pager's
 * currentPosition.
 */
package acore.widget;

import android.os.Handler;
import android.os.Message;

// Handler 处理消息(切换)
class GalleryHandler extends Handler {
    final GalleryViewPager pager;

    GalleryHandler(GalleryViewPager galleryViewPager) {
        super();
        this.pager = galleryViewPager;
    }

    @Override
    public void handleMessage(Message obj) {
        super.handleMessage(obj);
        pager.viewPager.setCurrentItem(pager.currentPosition + 1, true);
    }
}
