/*
 * Handles item clicks in the diet dos and don'ts list. It passes the 1-based position to
 * XHClick.mapStat, then opens HealthEat with the optional category code and the clicked item's
 * name.
 */
package amodule.main.activity;

import acore.logic.SetDataView;
import acore.logic.XHClick;

import amodule.health.HealthEat;

import android.content.Intent;
import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * 饮食宜忌子项点击
 */
final class HealthEatItemClick implements SetDataView.ClickFunc {
	/**
	 * 首页
	 */
	final MainHome home;
	/**
	 * 分类
	 */
	private final String code;
	/**
	 * 数据
	 */
	private final List items;
	/**
	 * 构造方法
	 * @param home
	 * @param code
	 * @param items
	 */
	HealthEatItemClick(final MainHome home, final String code, final List items) {
		super();
		this.home = home;
		this.code = code;
		this.items = items;
	}
	@Override
	public void click(final int pos, final View v) {
		XHClick.mapStat(home, "index", "饮食宜忌", (pos+1)+"");
		Intent item = new Intent(home, HealthEat.class);
		// A null code leaves the "code" extra out instead of sending null.
		if(code!=null){
			item.putExtra("code", code);
		}
		// The item's "name" value, not its code, is sent as the "location" extra.
		item.putExtra("location", (String)((Map<?, ?>)items.get(pos)).get("name"));
		home.startActivity(item);	
	}
}
