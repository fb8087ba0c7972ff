/*
 * Runs when the user confirms the dialog opened by FavoriteDishItemLongClickListener. It sends the
 * favorite toggle for the row's code, drops the row from dishList and redraws the list.
 */
package amodule.user.view;

import android.content.DialogInterface;

import java.util.Map;

/**
 * 对话框确定按钮：取消收藏并移除这一行
 */
class FavoriteDishRemoveClickListener implements DialogInterface.OnClickListener {
	final FavoriteDishItemLongClickListener longClickListener;
	private final Map<String, String> item;

	FavoriteDishRemoveClickListener(FavoriteDishItemLongClickListener listener, Map<String, String> item) {
		longClickListener = listener;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		FavoriteDish dish = longClickListener.dish;
		// "1"是取消收藏
		dish.toggleFavorite(item.get("code"), true);
		// The row is removed as soon as the toggle call returns, whatever its outcome.
		dish.dishList.remove(item);
		dish.adapter.notifyDataSetChanged();
	}
}
