/*
 * Logs a tap on a knowledge-base category together with its position, then opens the category's
 * url through AppCommon.openUrl.
 */
package amodule.main.view;

import acore.logic.AppCommon;
import acore.logic.SetDataView;
import acore.logic.XHClick;

import android.view.View;

import java.util.List;
import java.util.Map;

/**
 * 知识库分类点击：打开该分类的url
 */
class ClassifyItemClick implements SetDataView.ClickFunc {
	final HomeClassify owner;
	private final List<Map<String, String>> items;

	ClassifyItemClick(HomeClassify _owner, List<Map<String, String>> _items) {
		owner = _owner;
		items = _items;
	}

	@Override
	public void click(int pos, View v) {
		// Logs the position 1-based, so pos 0 logs "1".
		XHClick.mapStat(owner.activity, "index_" + owner.userStatus, "知识库", (pos + 1) + "");
		// The url is read from the tapped row at click time, and a row without "url" passes null
		// to openUrl.
		AppCommon.openUrl(owner.activity, items.get(pos).get("url"), true);
	}
}
