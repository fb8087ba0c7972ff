/*
 * Handed to LoadManager in startLoading; each click asks the fragment for the next page with
 * loadData(false).
 */
package amodule.nous.view;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final FragmentNous fragment;

    ReloadClickListener(FragmentNous fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        this.fragment.loadData(false);
    }
}
