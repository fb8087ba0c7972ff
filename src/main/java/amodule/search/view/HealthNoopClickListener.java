/*
 * Click listener that ignores every click; the SearchHealth it stores is never read.
 */
package amodule.search.view;

import android.view.View;

class HealthNoopClickListener
        implements View.OnClickListener {
    final SearchHealth health;

    HealthNoopClickListener(SearchHealth health) {
        this.health = health;
    }

    public void onClick(View view) {
    }
}
