/*
 * Runs the wheel's scroller animation one step per message. Each step moves the wheel by the
 * change since lastScrollY and reposts until the scroller finishes. A message with code 0 then
 * ends with finishScrolling, and any other code ends with onScrollEnd.
 */
package obtarel.datepicker.view;

import android.os.Handler;
import android.os.Message;

/**
 * Wheel的滚动处理器，用于处理滚动消息
 */
class WheelScrollHandler extends Handler {
    final WheelView wheel;

    WheelScrollHandler(WheelView view) {
        this.wheel = view;
    }

    @Override
    public void handleMessage(Message msg) {
        this.wheel.scroller.computeScrollOffset();
        int currentY = this.wheel.scroller.getCurrY();
        // delta is the previous position minus the current one, so a move from 100 to 90 scrolls
        // the wheel by 10.
        int delta = this.wheel.lastScrollY - currentY;
        this.wheel.lastScrollY = currentY;
        if (delta != 0) {
            this.wheel.doScroll(delta);
        }
        // Being less than one pixel from the target counts as done, so a rounding remainder cannot
        // keep the loop alive.
        if (Math.abs(currentY - this.wheel.scroller.getFinalY()) < 1) {
            this.wheel.scroller.getFinalY();
            this.wheel.scroller.forceFinished(true);
        }
        if (!this.wheel.scroller.isFinished()) {
            // Reposts with the same code, so the final branch still sees the original code; one
            // step per frame.
            this.wheel.scrollHandler.sendEmptyMessageDelayed(msg.what, 16);
        } else if (msg.what == 0) {
            this.wheel.finishScrolling();
        } else {
            this.wheel.onScrollEnd();
        }
    }
}
