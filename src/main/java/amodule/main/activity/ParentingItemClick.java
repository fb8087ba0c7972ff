/*
 * Handles item clicks in the pregnancy encyclopedia list. It passes the 1-based position to
 * XHClick.mapStat, then opens ShowWeb on a baike.app address built from the item's code.
 */
package amodule.main.activity;

import acore.logic.SetDataView;
import acore.logic.XHClick;

import android.content.Intent;
import android.view.View;

import obtarel.web.ShowWeb;

import java.util.List;
import java.util.Map;

final class ParentingItemClick implements SetDataView.ClickFunc {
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
	ParentingItemClick(final MainHome home, final List items) {
		super();
		this.home = home;
		this.items = items;
	}
	@Override
	public void click(final int pos, final View v) {
		XHClick.mapStat(home, "index", "孕育百科", (pos+1)+"");
		Intent item = new Intent(home, ShowWeb.class);
		// A code of "12" gives the url "baike.app?code=12", and a missing code gives
		// "baike.app?code=null".
		item.putExtra("url", "baike.app?code="+(String)((Map<?, ?>)items.get(pos)).get("code"));
		home.startActivity(item);	
	}
}
