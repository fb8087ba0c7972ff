/*
 * Click handler for the vaccine list's load and retry action. Each click calls requestList on
 * VaccineListActivity again.
 */
package amodule.vaccine.activity;

import android.view.View;

/** 疫苗列表加载（及重新加载） */
class ListLoadingListener implements View.OnClickListener {
    final VaccineListActivity activity;

    ListLoadingListener(VaccineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestList();
    }
}
