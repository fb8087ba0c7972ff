/*
 * Calls ToolsDevice.keyboardControl with false on every touch of the view; returning false leaves
 * the touch to the view's normal handling.
 */
package amodule.search.view;

import acore.tools.ToolsDevice;

import android.view.MotionEvent;
import android.view.View;

class KeyboardTouchListener
        implements View.OnTouchListener {
    final BarSearch search;

    KeyboardTouchListener(BarSearch search) {
        this.search = search;
    }

    public boolean onTouch(View view, MotionEvent event) {
        ToolsDevice.keyboardControl(false, search.activity, view);
        return false;
    }
}
