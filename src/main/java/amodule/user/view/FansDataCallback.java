/*
 * Handles one page of the fans or follow list for FansFollwersFragment. It appends users to the
 * fragment's shared list, then updates the more button through loadManager, the empty-list tip,
 * the refresh indicator and the loading view.
 */
package amodule.user.view;

import acore.override.activity.AllActivity;
import acore.tools.StringManager;

import android.view.View;

import obtarel.basic.InternetCallback;

import java.util.ArrayList;
import java.util.Map;

/**
 * 粉丝或关注的一页：第一项的obj是用户列表。isRefresh时先清掉旧的。
 */
class FansDataCallback extends InternetCallback {
	final FansFollwersFragment fragment;
	private final boolean isRefresh;

	FansDataCallback(FansFollwersFragment fragment, AllActivity activity, boolean isRefresh) {
		super(activity);
		this.fragment = fragment;
		this.isRefresh = isRefresh;
	}

	@Override
	public void loaded(int flag, String url, Object returnObj) {
		int loadCount = 0;
		if (flag >= 50) {
			if (isRefresh)
				fragment.dataList.clear();
			ArrayList<Map<String, String>> arr = StringManager.getListMapByJson(returnObj);
			if (arr.size() > 0) {
				ArrayList<Map<String, String>> users = StringManager.getListMapByJson(arr.get(0).get("obj"));
				for (Map<String, String> user : users) {
					// The adapter reads the follow state under folState.
					user.put("folState", "folState" + user.get("fol_state"));
					// Values are prefixed before the row is added. For example, fol_state 3
					// becomes "folState3" and lv 5 becomes "lv5".
					user.put("lv", "lv" + user.get("lv"));
					fragment.dataList.add(user);
				}
				loadCount = users.size();
			}
			fragment.adapter.notifyDataSetChanged();
		} else {
			toastFaildRes(flag, true, returnObj);
		}
		// 第一页的条数作为每页条数
		if (fragment.pageCount == 0)
			fragment.pageCount = loadCount;
		// Called on failure too, with loadCount 0. Its return value replaces page.
		fragment.page = fragment.loadManager.changeMoreBtn("粉丝关注", flag, fragment.pageCount, loadCount, fragment.page);
		// The tip shows only after a successful load that leaves the list empty. A failed load
		// hides it.
		if (flag >= 50 && fragment.dataList.size() == 0) {
			fragment.tipView.setText(fragment.type.equals("fans") ? "还没有粉丝" : "还没有关注任何人");
			fragment.tipView.setVisibility(View.VISIBLE);
		} else {
			fragment.tipView.setVisibility(View.GONE);
		}
		fragment.refreshLayout.refreshComplete();
		// 1：隐藏加载中
		fragment.handler.sendEmptyMessage(1);
	}
}
