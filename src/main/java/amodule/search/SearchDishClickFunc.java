/*
 * Handles a click on a dish row by passing that row's map to SearchAll.startDetailActivity for
 * DishDetail with the "name" and "code" keys, then logs a search_all statistic under typeNames[1].
 */
package amodule.search;

import acore.logic.SetDataView;
import acore.logic.XHClick;

import amodule.dish.DishDetail;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;

class SearchDishClickFunc implements SetDataView.ClickFunc {

	final SearchAll self;

	private final ArrayList<Map<String, String>> map;
	
	SearchDishClickFunc(SearchAll searchAll,ArrayList<Map<String, String>> map) {
		self = searchAll;
		this.map = map;
	}

	@Override
	public void click(int position, View v) {
		self.startDetailActivity(DishDetail.class, map.get(position), "name",
				"code", null);
		// The label carries the 1-based row number, so position 0 is logged as "内容1".
		XHClick.mapStat(self, "search_all", self.typeNames[1], "内容"
				+ (position + 1));
	}
}
