/*
 * Handles a click on one row of a search result section: it reads that row's "code" entry, opens
 * the matching "baike.app?code=" URL through AppCommon.openUrl, then logs a search_all statistic
 * under typeNames[3].
 */
package amodule.search;

import acore.logic.AppCommon;
import acore.logic.SetDataView;
import acore.logic.XHClick;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;

class SearchBaikeClickFunc implements SetDataView.ClickFunc {

	final SearchAll self;

	/**
	 * Row data indexed by the clicked position; each clicked map needs a "code" entry.
	 */
	private final ArrayList<Map<String, String>> map;

	SearchBaikeClickFunc(SearchAll searchAll,
			ArrayList<Map<String, String>> map) {
		self = searchAll;
		this.map = map;
	}

	@Override
	public void click(int position, View v) {
		String code = map.get(position).get("code");
		AppCommon
				.openUrl(self, "baike.app?code=" + code,
						true);
		XHClick.mapStat(self, "search_all", self.typeNames[3], "内容");
	}

}
