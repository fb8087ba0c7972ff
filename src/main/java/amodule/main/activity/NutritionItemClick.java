/*
 * Handles item clicks in the nutrition list. It passes the 1-based position to XHClick.mapStat,
 * then opens HealthElement with the clicked item's code and tag code.
 */
package amodule.main.activity;

import acore.logic.SetDataView;
import acore.logic.XHClick;

import amodule.health.HealthElement;

import android.content.Intent;
import android.view.View;

import java.util.List;
import java.util.Map;

final class NutritionItemClick implements SetDataView.ClickFunc {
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
	NutritionItemClick(final MainHome home, final List items) {
		super();
		this.home = home;
		this.items = items;
	}
	@Override
	public void click(final int pos, final View v) {
		XHClick.mapStat(home, "index", "营养元素", (pos+1)+"");
		Intent item = new Intent(home, HealthElement.class);
		item.putExtra("code", (String)((Map<?, ?>)items.get(pos)).get("code"));
		// The map key is "tag_code" while the extra is named "tagCode"; both values come from the
		// entry at pos.
		item.putExtra("tagCode", (String)((Map<?, ?>)items.get(pos)).get("tag_code"));
		home.startActivity(item);	
	}
}
