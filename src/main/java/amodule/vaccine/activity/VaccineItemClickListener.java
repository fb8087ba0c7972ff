/*
 * Opens VaccineDetailActivity for the tapped row with the row's code, using request code 1. The
 * tapped position is stored in selectedIndex before the new screen starts.
 */
package amodule.vaccine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/** 疫苗列表项点击：记下选中位置，打开该疫苗详情 */
class VaccineItemClickListener implements AdapterView.OnItemClickListener {
    final VaccineListActivity activity;

    VaccineItemClickListener(VaccineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.selectedIndex = position;
        Intent intent = new Intent(activity, VaccineDetailActivity.class);
        intent.putExtra("code", activity.dataList.get(position).get("code"));
        activity.startActivityForResult(intent, 1);
    }
}
