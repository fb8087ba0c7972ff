/*
 * Only a flag below 50 does anything here: it calls requestPage(true). A success leaves the list
 * as it is.
 */
package amodule.user.view;

import acore.override.activity.AllActivity;

import obtarel.basic.InternetCallback;

/**
 * 取消收藏的结果（提示由AppCommon的收藏回调给出）：失败时重新加载第一页，把移掉的那行找回来
 */
class MyFavoriteFavoriteCallback extends InternetCallback {
	final MyFavorite favorite;

	MyFavoriteFavoriteCallback(MyFavorite favorite, AllActivity activity) {
		super(activity);
		this.favorite = favorite;
	}

	@Override
	public void loaded(int flag, String url, Object returnObj) {
		if (flag < 50)
			favorite.requestPage(true);
	}
}
