/*
 * Watches layout changes of AllActivity.contentLayout and sets isKeyboardShown when the gap
 * between the root view and the content suggests the soft keyboard is open.
 */
package acore.override.activity;

import acore.tools.ToolsDevice;

import android.view.ViewTreeObserver;

/**
 *  键盘控制监听
 */
class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final AllActivity activity;

    private int lastHeight;

    KeyboardLayoutListener(AllActivity allActivity) {
        
        activity = allActivity;
        lastHeight = 0;
    }
    @Override
    public void onGlobalLayout() {
        // The soft keyboard shrinks contentLayout, so this gap grows while the keyboard is up.
        int height = activity.contentLayout.getRootView().getHeight() - activity.contentLayout.getHeight();

        // The state is re-evaluated only when the gap changes, which skips repeated layout passes.
        if (lastHeight != height) {
            lastHeight = height;
            // The threshold is a quarter of the screen height; for example, on a 1920px screen a
            // 700px gap counts as shown and a 0px gap as hidden.
            if (lastHeight > ToolsDevice.getWindowPx(activity).heightPixels / 4) {
                if (!activity.isKeyboardShown) {
                    activity.isKeyboardShown = true;
                }
            } else {
                if (activity.isKeyboardShown) {
                    activity.isKeyboardShown = false;
                }
            }
        }
    }
}
