/*
 * Handles one page response for ActivityList. On success it can clear the old rows, then rewrites
 * each item for display, appends it and switches the empty and loading views. On every outcome it
 * updates the load-more control and the page number, then ends the refresh animation.
 */
package amodule.other.activity;

import acore.tools.StringManager;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;

import java.util.ArrayList;
import java.util.Map;

/** 网络返回内部类。保持与外部类的直接关联引用。 */
class ActivityListCallback extends InternetCallback {
	final ActivityList list;
	private final boolean clearExisting;

	ActivityListCallback(ActivityList list, Context context, boolean refresh) {
		super(context);
		this.list = list;
		this.clearExisting = refresh;
	}

	@Override
	public void loaded(int finishState, String url, Object obj) {
		int loadedCount = 0;
		// States of 50 and above count as success. Lower states are shown as a toast and leave
		// dataList unchanged.
		if (finishState >= 50) {
			if (clearExisting) {
				list.dataList.clear();
			}
			ArrayList<Map<String, String>> manList = StringManager.getListMapByJson(obj);
			for (int i = 0; i < manList.size(); i++) {
				loadedCount++;
				Map<String, String> item = manList.get(i);
				item.put("state", list.getStateIcon(item.get("state")));
				if (item.containsKey("all_click")) {
					item.put("all_click", item.get("all_click") + "浏览");
				}
				list.dataList.add(item);
			}
			loadedCount = manList.size();
			if (list.dataList.size() > 0) {
				list.emptyView.setVisibility(View.GONE);
			} else {
				list.emptyView.setVisibility(View.VISIBLE);
			}
			list.listView.setVisibility(View.VISIBLE);
			list.adapter.notifyDataSetChanged();
			list.loadingLayout.setVisibility(View.GONE);
		} else {
			toastFaildRes(finishState, true, obj);
		}
		// Set only while it is still 0, so a failed or empty first response leaves it at 0 for the
		// next response to fill in.
		if (list.firstPageSize == 0) {
			list.firstPageSize = loadedCount;
		}
		list.page = list.loadManager.changeMoreBtn("活动", finishState, list.firstPageSize, loadedCount,
				list.page);
		list.refreshLayout.refreshComplete();
	}
}
