/*
 * Load-more click handler that calls MyFavorite.requestPage(false) and keeps only its MyFavorite
 * reference.
 */
package amodule.user.view;

import android.view.View;

class MyFavoriteLoadingListener implements View.OnClickListener {
	final MyFavorite favorite;

	MyFavoriteLoadingListener(MyFavorite favorite) {
		this.favorite = favorite;
	}

	/**
	 * 加载下一页，不清掉已有的
	 */
	@Override
	public void onClick(View v) {
		favorite.requestPage(false);
	}
}
