/*
 * Handles a long press on a FavoriteDish row by asking the user to confirm removal from favorites.
 * The confirm button gets a FavoriteDishRemoveClickListener, which reaches the dish through this
 * listener's field.
 */
package amodule.user.view;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class FavoriteDishItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final FavoriteDish dish;

	FavoriteDishItemLongClickListener(FavoriteDish dish) {
		this.dish = dish;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// A position at or past the end of dishList is not a data row, so false leaves the press
		// unhandled and no dialog opens.
		if (position >= dish.dishList.size())
			return false;
		// The row map is taken at press time, so removal targets that entry.
		final Map<String, String> map = dish.dishList.get(position);
		new AlertDialog.Builder(dish.activity)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("取消收藏")
				.setMessage("确定要取消收藏?")
				.setPositiveButton("确定", new FavoriteDishRemoveClickListener(this, map))
				.setNegativeButton("取消", null)
				.create().show();
		return true;
	}
}
