/*
 * Handles item clicks in the baby food list. It passes the 1-based position to XHClick.mapStat,
 * then opens DishDetail for the dish at that position.
 */
package amodule.main.activity;

import acore.logic.SetDataView;
import acore.logic.XHClick;

import amodule.dish.DishDetail;

import android.content.Intent;
import android.view.View;

import java.util.List;
import java.util.Map;

class BabyDishItemClick implements SetDataView.ClickFunc {
	/**
	 * 首页
	 */
	final MainHome home;
	/**
	 * 数据
	 */
	private final List items;
	/**
	 * 构造方法
	 * @param home
	 * @param items
	 */
	BabyDishItemClick(final MainHome home, final List items) {
		super();
		this.home = home;
		this.items = items;
	}
	@Override
	public void click(final int pos, final View v) {
		// The position is sent 1-based, so the first item (pos 0) is sent as "1".
		XHClick.mapStat(home, "indexDish", "宝宝辅食推荐", (pos+1)+"");
		Intent item = new Intent(home, DishDetail.class);
		// The entry at pos must be a Map with a String under "code", or the cast throws; a pos
		// beyond the list end also throws.
		item.putExtra("code", (String)((Map<?, ?>)items.get(pos)).get("code"));
		home.startActivity(item);	
	}
}
