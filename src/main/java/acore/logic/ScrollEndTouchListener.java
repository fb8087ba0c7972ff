/*
 * Touch listener for a ScrollView that schedules a near-bottom check whenever a finger lifts. The
 * check, ScrollEndCheckRunnable, may call the click handler with the linear layout to load more.
 */
package acore.logic;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

class ScrollEndTouchListener implements View.OnTouchListener {
    private final Button button;
    private final LinearLayout linearLayout;
    private final View.OnClickListener clickListener;
    private final ScrollView scrollView;

    ScrollEndTouchListener(ScrollView scrollView, Button button, LinearLayout linearLayout, View.OnClickListener clickListener) {
        this.scrollView = scrollView;
        this.button = button;
        this.linearLayout = linearLayout;
        this.clickListener = clickListener;
    }

    public boolean onTouch(View view, MotionEvent event) {
        // Action 1 is ACTION_UP. The check runs 500 ms later, so it reads the scroll position
        // after any motion that follows release.
        if (event.getAction() == 1) {
            new Handler().postDelayed(new ScrollEndCheckRunnable(this, this.scrollView, this.button, this.linearLayout, this.clickListener), 500);
        }
        // Returning false leaves the event unconsumed, so the ScrollView still handles the touch.
        return false;
    }
}
