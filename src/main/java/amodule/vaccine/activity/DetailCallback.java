/*
 * Fills VaccineDetailActivity from the detail response. The first map's name, type, age and
 * interval go into text views. Its schedule field, itself JSON, becomes the rows of a table built
 * by SetDataView. isLoaded is set only on success, and ShareClickListener checks it before
 * sharing. loadOver runs after success and failure alike.
 */
package amodule.vaccine.activity;

import acore.logic.SetDataView;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;

import android.content.Context;

import obtarel.basic.InternetCallback;

import com.garretix.pregnancy.R;

import java.util.Map;

/** 疫苗详情返回：名称、类型、接种月龄、间隔和接种时间表 */
class DetailCallback extends InternetCallback {
    final VaccineDetailActivity activity;

    DetailCallback(VaccineDetailActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void loaded(int flag, String url, Object returnObj) {
        if (flag >= 50) {
            Map<String, String> map = StringManager.getFirstMap(returnObj);
            activity.nameView.setText(map.get("name"));
            activity.typeView.setText(map.get("type"));
            activity.ageView.setText(map.get("age"));
            activity.intervalView.setText(map.get("interval"));
            // Clearing before addAll keeps a reload from appending a second copy of the schedule.
            activity.dataList.clear();
            activity.dataList.addAll(StringManager.getListMapByJson(map.get("schedule")));
            // A new adapter is built on every successful load and stored back on the activity.
            activity.adapter = new AdapterSimple(activity.scheduleTable, activity.dataList, R.layout.a_maternal_check_detail_item,
                    new String[]{"name", "info"}, new int[]{R.id.check_info_name, R.id.check_info_content});
            // Old table rows are removed before SetDataView fills the table from the new adapter,
            // so a reload shows only the new schedule.
            activity.scheduleTable.removeAllViews();
            SetDataView.view(activity.scheduleTable, 1, activity.adapter, null, null);
            activity.isLoaded = true;
        } else {
            toastFaildRes(flag, true, returnObj);
        }
        activity.loadManager.loadOver("疫苗详情", flag, 1);
    }
}
