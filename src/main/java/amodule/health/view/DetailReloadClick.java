/*
 * Click listener, handed to the activity's load manager, that reloads the health detail in refresh
 * mode.
 */
package amodule.health.view;

import android.view.View;

class DetailReloadClick implements View.OnClickListener {
    final HealthDetailFragment fragment;

    DetailReloadClick(HealthDetailFragment healthDetailFragment) {
        fragment = healthDetailFragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadDetail(true);
    }
}
