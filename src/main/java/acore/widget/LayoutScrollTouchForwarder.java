/*
 * Passes every touch on the watched view to the LayoutScroll's touchHelper when one is set, and
 * returns false so the view's own handling still runs.
 */
package acore.widget;

import android.view.MotionEvent;
import android.view.View;

class LayoutScrollTouchForwarder implements View.OnTouchListener {
    final LayoutScroll scroll;

    LayoutScrollTouchForwarder(LayoutScroll layoutScroll) {
        this.scroll = layoutScroll;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (scroll.touchHelper != null) {
            scroll.touchHelper.onTouchEvent(motionEvent);
        }
        return false;
    }
}
