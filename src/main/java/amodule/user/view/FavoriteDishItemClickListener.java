/*
 * Opens DishDetail with the name and code of the tapped favourite recipe.
 */
package amodule.user.view;

import amodule.dish.DishDetail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class FavoriteDishItemClickListener implements AdapterView.OnItemClickListener {
	final FavoriteDish dish;

	FavoriteDishItemClickListener(FavoriteDish dish) {
		this.dish = dish;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 底部的加载更多不是菜谱
		if (position < dish.dishList.size()) {
			// The position indexes dishList directly, so with 20 recipes only positions 0–19 reach
			// here.
			Map<String, String> map = dish.dishList.get(position);
			Intent intent = new Intent(dish.activity, DishDetail.class);
			intent.putExtra("name", map.get("name"));
			intent.putExtra("code", map.get("code"));
			dish.activity.startActivity(intent);
		}
	}
}
