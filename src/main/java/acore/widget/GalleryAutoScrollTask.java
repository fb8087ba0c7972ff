/*
 * Drives timed auto-advance for a GalleryViewPager. After each interval it reads the pager's state
 * field, which it shares with GalleryTouchListener, and asks the handler to advance. State 1 means
 * advance, state 2 means skip this tick and go back to 1, and any other value pauses.
 */
package acore.widget;

import acore.tools.LogManager;

import android.os.Handler;

// 设置切换的线程(先等待几秒，然后切换)
class GalleryAutoScrollTask implements Runnable {
    final GalleryViewPager pager;
    private final int intervalMs;
    private final Handler handler;

    GalleryAutoScrollTask(GalleryViewPager galleryViewPager, int timeInterval, Handler handler) {
        this.pager = galleryViewPager;
        this.intervalMs = timeInterval;
        this.handler = handler;
    }

    @Override
    public void run() {
        // Runs on its own thread and only messages the handler; an interrupt (the pager stopping
        // it) ends the loop.
        while (true) {
            try {
                Thread.sleep(intervalMs);
            } catch (InterruptedException e) {
                LogManager.print("e", "轮转图错误");
                return;
            }
            // Example: a touch sets state 2, so the next tick only restores 1 and the page turns
            // one interval later than planned.
            switch (pager.state) {
                case 1:
                    handler.sendEmptyMessage(0);
                    break;
                case 2:
                    pager.state = 1;
                default:
                    break;
            }
        }
    }
}
