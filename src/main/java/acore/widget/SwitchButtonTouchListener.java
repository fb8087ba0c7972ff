/*
 * Observes touches on a SwitchButton without acting on them; returning false leaves every event to
 * the button's normal handling.
 */
package acore.widget;

import android.view.MotionEvent;
import android.view.View;

class SwitchButtonTouchListener implements View.OnTouchListener {
    final SwitchButton switchButton;

    SwitchButtonTouchListener(SwitchButton switchButton) {
        this.switchButton = switchButton;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return false;
    }
}
