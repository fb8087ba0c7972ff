/*
 * A click reloads the feedback page with loadData(true), the same call a pull-to-refresh makes on
 * an empty list.
 */
package obtarel.feekback.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final Feekback feekback;

    RefreshClickListener(Feekback feekback) {
        this.feekback = feekback;
    }

    @Override
    public void onClick(View v) {
        feekback.loadData(true);
    }
}
