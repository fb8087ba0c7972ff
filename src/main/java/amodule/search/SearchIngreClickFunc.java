/*
 * Handles a click on an ingredient row by passing that row's map to SearchAll.startDetailActivity
 * for IngreDetail with the "name" and "code" keys, then logs a search_all statistic under
 * typeNames[0].
 */
package amodule.search;

import acore.logic.SetDataView;
import acore.logic.XHClick;

import amodule.ingre.IngreDetail;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;

class SearchIngreClickFunc implements SetDataView.ClickFunc {

	final SearchAll self;

	private final ArrayList<Map<String, String>> map;
	
	SearchIngreClickFunc(SearchAll searchAll,ArrayList<Map<String, String>> map) {
		self = searchAll;
		this.map = map;
	}

	@Override
	public void click(int position, View v) {
		self.startDetailActivity(IngreDetail.class, map.get(position), "name",
				"code", null);
		XHClick.mapStat(self, "search_all", self.typeNames[0], "内容");
	}
}
