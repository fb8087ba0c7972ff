/*
 * Turns touch gestures into wheel movement. A touch while the wheel is moving stops it, and a drag
 * scrolls it by the finger's vertical distance. A fling starts the wheel's scroller and then calls
 * setNextMessage(0), which begins the step-by-step animation that WheelScrollHandler runs.
 */
package obtarel.datepicker.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 手势监听器
 */
class WheelGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView wheel;

    WheelGestureListener(WheelView view) {
        this.wheel = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (this.wheel.isScrolling) {
            this.wheel.scroller.forceFinished(true);
            this.wheel.stopScrolling();
            return true;
        }
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        this.wheel.startScrolling();
        this.wheel.doScroll((int) (-distanceY));
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        int start;
        int maxY;
        int minY;
        // The fling starts from the wheel's pixel position, which is the item index times the item
        // height plus the partial offset. WheelScrollHandler diffs against this value.
        this.wheel.lastScrollY = this.wheel.currentItem * this.wheel.getItemHeight() + this.wheel.itemOffset;
        // Cyclic wheels get bounds of about plus or minus Integer.MAX_VALUE. Other wheels are
        // bounded by 0 and the content height: 12 items of 40 px give 480.
        if (this.wheel.isCyclic) {
            start = Integer.MAX_VALUE;
        } else {
            start = this.wheel.adapter.getItemsCount() * this.wheel.getItemHeight();
        }
        if (this.wheel.isCyclic) {
            maxY = -start;
            minY = start;
        } else {
            maxY = 0;
            minY = start;
        }
        // The vertical velocity is negated and halved before it reaches the scroller.
        this.wheel.scroller.fling(0, this.wheel.lastScrollY, 0, (int) -velocityY / 2, 0, 0, maxY, minY);
        this.wheel.setNextMessage(0);
        return true;
    }
}
