/*
 * A click listener that does nothing, so clicks that land on the category panel are consumed
 * there.
 */
package amodule.nous.view;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final FragmentNous fragment;

    NoOpClickListener(FragmentNous fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
