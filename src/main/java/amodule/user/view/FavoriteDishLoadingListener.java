/*
 * Load-more click handler that calls FavoriteDish.loadData with false and keeps no state of its
 * own.
 */
package amodule.user.view;

import android.view.View;

class FavoriteDishLoadingListener implements View.OnClickListener {
	final FavoriteDish dish;

	FavoriteDishLoadingListener(FavoriteDish dish) {
		this.dish = dish;
	}

	/**
	 * 加载下一页，不清掉已有的
	 */
	@Override
	public void onClick(View v) {
		dish.loadData(false);
	}
}
