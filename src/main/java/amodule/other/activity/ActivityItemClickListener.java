/*
 * Opens the page behind a tapped activity row, taking that row's "url" value from the owning
 * list's data and passing it to AppCommon.openUrl.
 */
package amodule.other.activity;

import acore.logic.AppCommon;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/** 活动专题列表項点击事件监听类。保持与外部类的直接关联引用。 */
class ActivityItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityList list;

    ActivityItemClickListener(ActivityList list) {
        this.list = list;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final int dataIndex = position;
        // The clicked position is used directly as the dataList index.
        Map<String, String> item = list.dataList.get(dataIndex);
        String url = item.get("url");
        AppCommon.openUrl(list, url, true);
    }
}
