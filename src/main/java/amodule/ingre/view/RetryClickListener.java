/*
 * Loads the fragment's next page when the retry or load-more control is clicked.
 */
package amodule.ingre.view;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    final IngreEatFragment fragment;

    RetryClickListener(IngreEatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadData(false);
    }
}
