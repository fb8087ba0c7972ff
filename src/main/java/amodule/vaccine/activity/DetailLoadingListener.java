/*
 * Click handler for the detail screen's load and retry action. Each click calls requestDetail on
 * VaccineDetailActivity again.
 */
package amodule.vaccine.activity;

import android.view.View;

/** 疫苗详情加载（及重新加载） */
class DetailLoadingListener implements View.OnClickListener {
    final VaccineDetailActivity activity;

    DetailLoadingListener(VaccineDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestDetail();
    }
}
