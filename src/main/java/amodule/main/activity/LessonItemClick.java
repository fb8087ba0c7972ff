/*
 * Handles lesson list clicks by passing the item's name to XHClick.mapStat and opening the item's
 * URL through AppCommon.openUrl.
 */
package amodule.main.activity;

import acore.logic.AppCommon;
import acore.logic.SetDataView;
import acore.logic.XHClick;

import android.view.View;

import java.util.List;
import java.util.Map;

final class LessonItemClick implements SetDataView.ClickFunc {
	/**
	 * 首页
	 */
	final MainHome home;
	/**
	 * 数据
	 */
	private final List items;
	/**
	 * 构造对象
	 * @param home
	 * @param items
	 */
	LessonItemClick(final MainHome home, final List items) {
		super();
		this.home = home;
		this.items = items;
	}

	@Override
	public void click(final int pos, final View v) {
		// String.valueOf turns a missing name into the text "null" instead of passing null on.
		XHClick.mapStat(home, "index_lesson", String.valueOf((String)((Map<?, ?>)items.get(pos)).get("name")), "");
		AppCommon.openUrl(home, (String)((Map<?, ?>)items.get(pos)).get("url"), true);
	}
}
