/*
 * Handles the response to an OtherHomepageFans page request. On success it unwraps the JSON,
 * prefixes each entry's "folState" and "lv" values and appends the entry to the view's items. It
 * then updates paging, the empty-state view and the pull-to-refresh state.
 */
package amodule.user.view;

import acore.tools.StringManager;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

class FansLoadCallback extends InternetCallback {
	final OtherHomepageFans fans;

	FansLoadCallback(OtherHomepageFans fansView, Context context) {
		super(context);
		fans = fansView;
	}

	@Override
    public void loaded(int flag, String url, Object returnObj) {
		int loadCount = 0;
		// A flag of 50 or more counts as success. A lower flag only shows a failure toast, leaving
		// loadCount at 0.
		if (flag >= 50) {
			ArrayList<Map<String, String>> arr = StringManager.getListMapByJson(returnObj);
			// The list is nested: the "obj" value of the first element is parsed a second time to
			// get the entries.
			returnObj = arr.get(0).get("obj");
			arr = StringManager.getListMapByJson(returnObj);
			for (int i = 0; i < arr.size(); i++) {
				Map<String, String> itemMap = arr.get(i);
				// For example, a "folState" of "1" becomes "folState1" and an "lv" of "3" becomes
				// "lv3".
				itemMap.put("folState", "folState"+itemMap.get("folState"));
				itemMap.put("lv", "lv"+itemMap.get("lv"));
				fans.items.add(itemMap);
			}
			loadCount = arr.size();
			fans.adapter.notifyDataSetChanged();
		} else {
			toastFaildRes(flag, true, returnObj);
		}
		// totalCount takes the count of the first load that returned entries and keeps it after
		// that.
		if (fans.totalCount == 0)fans.totalCount = loadCount;
		fans.page = fans.loadManager.changeMoreBtn("菜谱", flag, fans.totalCount, loadCount, fans.page);
		if (flag >= 50 && fans.items.size() == 0) {
			fans.contentView.findViewById(R.id.uC).setVisibility(View.VISIBLE);
		} else {
            fans.contentView.findViewById(R.id.uC).setVisibility(View.GONE);
            fans.listView.setVisibility(View.VISIBLE);
        }
        fans.listView.onRefreshComplete();
	}
}
