/*
 * Runs when the user confirms the dialog from MyFavoriteItemLongClickListener. It sends the
 * favorite toggle for the row's code, then removes the row from dataList and redraws.
 */
package amodule.user.view;

import android.content.DialogInterface;

import java.util.Map;

/**
 * 对话框确定按钮：取消收藏并移除这一行
 */
class MyFavoriteRemoveClickListener implements DialogInterface.OnClickListener {
	final MyFavoriteItemLongClickListener longClickListener;
	private final Map<String, String> item;

	MyFavoriteRemoveClickListener(MyFavoriteItemLongClickListener listener, Map<String, String> item) {
		longClickListener = listener;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		MyFavorite favorite = longClickListener.favorite;
		// "1"是取消收藏
		favorite.toggleFavorite(item.get("code"), true);
		// The row leaves the list without waiting for the toggle's result.
		// MyFavoriteFavoriteCallback reloads the first page when a request fails.
		favorite.dataList.remove(item);
		favorite.adapter.notifyDataSetChanged();
	}
}
