/*
 * Handles a click on a subject row by passing that row's map to SearchAll.startDetailActivity for
 * ShowSubject, with null where the dish handler passes "name" and with the "code" key, then logs a
 * search_all statistic under typeNames[4].
 */
package amodule.search;

import acore.logic.SetDataView;
import acore.logic.XHClick;

import amodule.quan.activity.ShowSubject;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;

class SearchSubjectClickFunc implements SetDataView.ClickFunc {

	final SearchAll self;

	private final ArrayList<Map<String, String>> map;

	SearchSubjectClickFunc(SearchAll searchAll,
			ArrayList<Map<String, String>> map) {
		self = searchAll;
		this.map = map;
	}

	@Override
	public void click(int position, View v) {
		self.startDetailActivity(ShowSubject.class, map.get(position), null,
				"code", null);
		XHClick.mapStat(self, "search_all", self.typeNames[4], "内容");
	}
}
