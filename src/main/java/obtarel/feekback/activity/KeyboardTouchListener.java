/*
 * On any touch of the view it is attached to, calls ToolsDevice.keyboardControl with false for
 * inputView. It returns false, so the touch is not consumed.
 */
package obtarel.feekback.activity;

import acore.tools.ToolsDevice;

import android.view.MotionEvent;
import android.view.View;

class KeyboardTouchListener implements View.OnTouchListener {
    final Feekback feekback;

    KeyboardTouchListener(Feekback feekback) {
        this.feekback = feekback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        event.getAction();
        ToolsDevice.keyboardControl(false, feekback, feekback.inputView);
        return false;
    }
}
