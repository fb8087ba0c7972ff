/*
 * Handles a click on a friend row by passing that row's map to SearchAll.startDetailActivity for
 * FriendHome, with null where the dish handler passes "name" and with the "code" key, then logs a
 * search_all statistic under typeNames[5].
 */
package amodule.search;

import acore.logic.SetDataView;
import acore.logic.XHClick;

import amodule.user.activity.FriendHome;

import android.view.View;

import java.util.ArrayList;
import java.util.Map;

class SearchFriendClickFunc implements SetDataView.ClickFunc {

	final SearchAll self;

	private final ArrayList<Map<String, String>> map;

	SearchFriendClickFunc(SearchAll searchAll,
			ArrayList<Map<String, String>> map) {
		self = searchAll;
		this.map = map;
	}

	@Override
	public void click(final int position, View v) {
		self.startDetailActivity(FriendHome.class, map.get(position), null,
				"code", null);
		XHClick.mapStat(self, "search_all", self.typeNames[5], "内容");
	}

}
