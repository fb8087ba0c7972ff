/*
 * Runs after a touch ends and checks whether the scroll view sits near the bottom of its content.
 * If it does and the button is enabled, it calls the click handler with the linear layout.
 */
package acore.logic;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

class ScrollEndCheckRunnable implements Runnable {
    private final ScrollView scrollView;
    private final Button button;
    private final LinearLayout linearLayout;
    private final View.OnClickListener clickListener;
    final ScrollEndTouchListener parent;

    ScrollEndCheckRunnable(ScrollEndTouchListener parent, ScrollView scrollView, Button button, LinearLayout linearLayout, View.OnClickListener clickListener) {
        this.parent = parent;
        this.scrollView = scrollView;
        this.button = button;
        this.linearLayout = linearLayout;
        this.clickListener = clickListener;
    }

    public void run() {
        int scrollY = this.scrollView.getScrollY();
        // Fires within 50 px of the end. For example, with content 2000 px tall and a viewport of
        // 800 px, it fires once scrollY reaches 1150.
        if (this.button.isEnabled() && scrollY >= (this.linearLayout.getHeight() - this.scrollView.getHeight()) - 50) {
            this.clickListener.onClick(this.linearLayout);
        }
    }
}
