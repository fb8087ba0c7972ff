/*
 * Handles one page of favourite recipes for FavoriteDish. It appends them to the list and
 * refreshes the adapter, then updates paging through loadManager. The loading layout and the
 * refresh indicator end whatever the result.
 */
package amodule.user.view;

import acore.override.activity.AllActivity;
import acore.tools.StringManager;

import android.view.View;

import obtarel.basic.InternetCallback;

import java.util.ArrayList;
import java.util.Map;

/**
 * 收藏菜谱的一页：第一项的obj是菜谱列表。isReset时先清掉旧的。
 */
class FavoriteDishDataCallback extends InternetCallback {
	final FavoriteDish dish;
	private final boolean isReset;

	FavoriteDishDataCallback(FavoriteDish dish, AllActivity activity, boolean isReset) {
		super(activity);
		this.dish = dish;
		this.isReset = isReset;
	}

	@Override
	public void loaded(int flag, String url, Object returnObj) {
		int loadCount = 0;
		if (flag >= 50) {
			// The list is cleared only after a successful reply, so a failed refresh keeps the old
			// rows.
			if (isReset)
				dish.dishList.clear();
			ArrayList<Map<String, String>> arr = StringManager.getListMapByJson(returnObj);
			if (arr.size() > 0) {
				ArrayList<Map<String, String>> dishes = StringManager.getListMapByJson(arr.get(0).get("obj"));
				for (Map<String, String> map : dishes)
					dish.dishList.add(map);
				loadCount = dishes.size();
			}
			dish.adapter.notifyDataSetChanged();
		} else {
			toastFaildRes(flag, true, returnObj);
		}
		// 第一页的条数作为每页条数
		if (dish.pageCount == 0)
			dish.pageCount = loadCount;
		// Runs on failure too, with loadCount 0. The returned value becomes the stored page.
		dish.page = dish.loadManager.changeMoreBtn("个人收藏", flag, dish.pageCount, loadCount, dish.page);
		dish.activity.loadingLayout.setVisibility(View.GONE);
		dish.refreshLayout.refreshComplete();
	}
}
