/*
 * Handles item clicks in the daily hot posts list. It passes the 1-based position to
 * XHClick.mapStat, then opens ShowSubject for the clicked post.
 */
package amodule.main.activity;

import acore.logic.SetDataView;
import acore.logic.XHClick;

import amodule.quan.activity.ShowSubject;

import android.content.Intent;
import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * 今日热帖
 */
final class HotPostItemClick implements SetDataView.ClickFunc {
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
	HotPostItemClick(final MainHome home, final List items) {
		super();
		this.home = home;
		this.items = items;
	}
	
	@Override
	public void click(final int pos, final View v) {
		XHClick.mapStat(home, "index", "今日精华热帖", (pos+1)+"");
		Intent item;
		item = new Intent(home, ShowSubject.class);
		// The post's "code" value is sent under the extra name "subjectCode".
		item.putExtra("subjectCode", (String)((Map<?, ?>)items.get(pos)).get("code"));
		home.startActivity(item);	
	}
}
