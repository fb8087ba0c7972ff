/*
 * Reply handler for an unfavourite request. A flag below 50 calls loadData(true), while a
 * successful reply leaves the list as it is.
 */
package amodule.user.view;

import acore.override.activity.AllActivity;

import obtarel.basic.InternetCallback;

/**
 * 取消收藏的结果（提示由AppCommon的收藏回调给出）：失败时重新加载第一页，把移掉的那行找回来
 */
class FavoriteDishFavoriteCallback extends InternetCallback {
	final FavoriteDish dish;

	FavoriteDishFavoriteCallback(FavoriteDish dish, AllActivity activity) {
		super(activity);
		this.dish = dish;
	}

	@Override
	public void loaded(int flag, String url, Object returnObj) {
		if (flag < 50)
			dish.loadData(true);
	}
}
