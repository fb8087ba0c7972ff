/*
 * Handles a click on a symptom row by passing that row's map to SearchAll.startDetailActivity for
 * HealthSymptomInfo with the "name" and "code" keys, then logs a search_all statistic under
 * typeNames[2].
 */
package amodule.search;

import acore.logic.SetDataView;
import acore.logic.XHClick;

import amodule.health.HealthSymptomInfo;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;

class SearchSymptomClickFunc implements SetDataView.ClickFunc {

	final SearchAll self;

	private final ArrayList<Map<String, String>> map;

	SearchSymptomClickFunc(SearchAll searchAll,
			ArrayList<Map<String, String>> map) {
		self = searchAll;
		this.map = map;
	}

	@Override
	public void click(int position, View v) {
		self.startDetailActivity(HealthSymptomInfo.class, map.get(position),
				"name", "code", null);
		XHClick.mapStat(self, "search_all", self.typeNames[2], "内容");
	}

}
