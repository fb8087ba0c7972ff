/*
 * On each click of the month tips bar, opens the category overlay when it is hidden and closes it
 * when it is showing.
 */
package amodule.nous.view;

import android.view.View;

class ToggleMaskClickListener implements View.OnClickListener {
    final FragmentNous fragment;

    ToggleMaskClickListener(FragmentNous fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.isMaskShowing())
            this.fragment.setMaskVisible(false);
        else
            this.fragment.setMaskVisible(true);
    }
}
