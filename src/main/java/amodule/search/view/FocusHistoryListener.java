/*
 * Calls setHistoryVisiable(true, false) whenever the search field gains focus; losing focus does
 * nothing.
 */
package amodule.search.view;

import android.view.View;

class FocusHistoryListener
        implements View.OnFocusChangeListener {
    final BarSearch search;

    FocusHistoryListener(BarSearch search) {
        this.search = search;
    }

    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            search.setHistoryVisiable(true, false);
        }
    }
}
