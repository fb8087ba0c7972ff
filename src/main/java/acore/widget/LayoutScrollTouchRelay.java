/*
 * Feeds each touch event to the LayoutScroll's touchHelper, if present, without consuming it, so
 * the touched view still receives the event normally.
 */
package acore.widget;

import android.view.MotionEvent;
import android.view.View;

class LayoutScrollTouchRelay implements View.OnTouchListener {
    final LayoutScroll scroll;

    LayoutScrollTouchRelay(LayoutScroll layoutScroll) {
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
