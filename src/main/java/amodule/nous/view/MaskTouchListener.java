/*
 * Closes the category overlay on any touch of the dimmed mask. It hides the mask and the panel
 * directly and consumes the event, so nothing beneath the mask gets it.
 */
package amodule.nous.view;

import android.view.MotionEvent;
import android.view.View;

class MaskTouchListener implements View.OnTouchListener {
    final FragmentNous fragment;

    MaskTouchListener(FragmentNous fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        this.fragment.maskView.setVisibility(View.GONE);
        this.fragment.more.setVisibility(View.GONE);
        return true;
    }
}
