/*
 * Turns the vaccine list response into display values for VaccineListActivity's adapter and
 * redraws it. A failure shows a toast instead. loadOver runs in both cases.
 */
package amodule.vaccine.activity;

import acore.tools.StringManager;

import android.content.Context;

import obtarel.basic.InternetCallback;

import com.garretix.pregnancy.R;

import java.util.List;
import java.util.Map;

/** 疫苗列表返回：转成列表显示用的值后刷新列表 */
class ListCallback extends InternetCallback {
    final VaccineListActivity activity;

    ListCallback(VaccineListActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void loaded(int flag, String url, Object returnObj) {
        if (flag >= 50) {
            List<Map<String, String>> list = StringManager.getListMapByJson(returnObj);
            // The list is replaced rather than appended to, so repeated loads do not duplicate
            // rows.
            activity.dataList.clear();
            for (Map<String, String> map : list) {
                // 过期和必打显示为标签，没有时隐藏
                map.put("isTimeOut", "true".equals(map.get("isTimeOut")) ? "已过期" : "hide");
                map.put("isMust", "1".equals(map.get("isMust")) ? "必打" : "hide");
                // 接种状态显示为勾选图标
                map.put("statusIco", "ico" + ("1".equals(map.get("statusIco")) ? R.drawable.ic_check_on : R.drawable.ic_check_off));
                activity.dataList.add(map);
            }
            activity.adapter.notifyDataSetChanged();
        } else {
            toastFaildRes(flag, true, returnObj);
        }
        activity.loadManager.loadOver("疫苗", flag, 1);
    }
}
