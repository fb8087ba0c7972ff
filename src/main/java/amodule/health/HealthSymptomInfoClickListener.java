/*
 * Listener given to the load manager in onCreate; a click loads the symptom data with isRefresh
 * false, so no refresh is ended.
 */
package amodule.health;

import android.view.View;

class HealthSymptomInfoClickListener implements View.OnClickListener{

    final HealthSymptomInfo info;

    HealthSymptomInfoClickListener(HealthSymptomInfo info) {
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        info.loadData4(false);
    }
}
