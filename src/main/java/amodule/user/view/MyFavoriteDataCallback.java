/*
 * Callback for one page request of MyFavorite's list. On success it parses the response into
 * dataList, clearing the list first when refreshing, and redraws. On failure it shows a toast.
 * Either way it updates paging through loadManager, hides the loading layout and ends the
 * pull-to-refresh.
 */
package amodule.user.view;

import acore.override.activity.AllActivity;

import android.view.View;

import obtarel.basic.InternetCallback;

/**
 * 帖子（回复/收藏）的一页。isRefresh时先清掉旧的。
 */
class MyFavoriteDataCallback extends InternetCallback {
	final MyFavorite favorite;
	private final boolean isRefresh;

	MyFavoriteDataCallback(MyFavorite favorite, AllActivity activity, boolean isRefresh) {
		super(activity);
		this.favorite = favorite;
		this.isRefresh = isRefresh;
	}

	@Override
	public void loaded(int flag, String url, Object returnObj) {
		int loadCount = 0;
		if (flag >= 50) {
			if (isRefresh)
				favorite.dataList.clear();
			loadCount = favorite.parseItems(returnObj.toString(), favorite.dataList);
			favorite.adapter.notifyDataSetChanged();
		} else {
			toastFaildRes(flag, true, returnObj);
		}
		// 第一页的条数作为每页条数
		if (favorite.totalCount == 0)
			favorite.totalCount = loadCount;
		// The value changeMoreBtn returns becomes page. On failure, loadCount is 0 and goes in
		// together with the failing flag.
		favorite.page = favorite.loadManager.changeMoreBtn("妈妈圈", flag, favorite.totalCount, loadCount, favorite.page);
		favorite.activity.loadingLayout.setVisibility(View.GONE);
		// Runs on both success and failure, so the pull header is never left open.
		favorite.refreshLayout.refreshComplete();
	}
}
