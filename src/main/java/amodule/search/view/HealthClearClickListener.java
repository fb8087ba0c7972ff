/*
 * Reruns the health search when the bar holds a word; otherwise it hides the loading layout and
 * returns focus to the search field.
 */
package amodule.search.view;

import android.view.View;

class HealthClearClickListener
        implements View.OnClickListener {
    final SearchHealth health;

    HealthClearClickListener(SearchHealth health) {
        this.health = health;
    }

    public void onClick(View view) {
        if (!health.bar.getSearchWord().equals("")) {
            health.doSearch();
        } else {
            health.activity.loadingLayout.setVisibility(View.GONE);
            health.bar.searchEdit.requestFocus();
        }
    }
}
