/*
 * Handles a long press on a MyFavorite row by asking the user to confirm removal. The confirm
 * button gets a MyFavoriteRemoveClickListener that holds this listener and the row's map.
 */
package amodule.user.view;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class MyFavoriteItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final MyFavorite favorite;

	MyFavoriteItemLongClickListener(MyFavorite favorite) {
		this.favorite = favorite;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// A position at or past the end of dataList is not a data row, so false leaves the press
		// unhandled and no dialog opens.
		if (position >= favorite.dataList.size())
			return false;
		// The row map is taken at press time, so removal targets that entry.
		final Map<String, String> map = favorite.dataList.get(position);
		new AlertDialog.Builder(favorite.activity)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("取消收藏")
				.setMessage("确定要取消收藏?")
				.setPositiveButton("确定", new MyFavoriteRemoveClickListener(this, map))
				.setNegativeButton("取消", null)
				.create().show();
		return true;
	}
}
