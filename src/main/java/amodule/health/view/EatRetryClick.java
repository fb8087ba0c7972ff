/*
 * Retry listener for the eating list's load manager; it reloads the data as a plain load, not a
 * refresh.
 */
package amodule.health.view;

import android.view.View;

class EatRetryClick implements View.OnClickListener {
    final HealthEatFragment fragment;

    EatRetryClick(HealthEatFragment healthEatFragment) {
        fragment = healthEatFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadData(false);
    }
}
