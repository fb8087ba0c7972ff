/*
 * Handles item clicks in the recommended dish list. It passes the section title's current text and
 * the 1-based position to XHClick.mapStat, then opens DishDetail with the clicked item's code.
 */
package amodule.main.activity;

import acore.logic.SetDataView;
import acore.logic.XHClick;

import amodule.dish.DishDetail;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

final class DishItemClick implements SetDataView.ClickFunc {
	/**
	 * 首页
	 */
	final MainHome home;
	/**
	 * 精品推荐标题
	 */
	private final TextView textTitle;
	/**
	 * 精品推荐数据
	 */
	private final List items;
	/**
	 * 构造类
	 * @param home
	 * @param textTitle
	 * @param items
	 */
	DishItemClick(final MainHome home, final TextView textTitle, final List items) {
		super();
		this.home = home;
		this.textTitle = textTitle;
		this.items = items;
	}
	
	@Override
	public void click(final int pos, final View v) {
		// The label is read from textTitle at click time, so a title set after construction is the
		// one sent; pos 0 is sent as "1".
		XHClick.mapStat(home, "indexDish", textTitle.getText().toString(), (pos+1)+"");
		Intent intent = new Intent(home, DishDetail.class);
		// Each entry in items must be a Map holding a String under "code".
		intent.putExtra("code", (String)((Map<?, ?>)items.get(pos)).get("code"));
		home.startActivity(intent);
	}
}
