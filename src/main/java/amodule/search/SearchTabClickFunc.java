/*
 * Handles a tab click: it stores the index as typeIndex, highlights the tab, sets the search bar
 * type to that same index and searches, then logs the name from tagStr.
 */
package amodule.search;

import acore.logic.SetDataView;
import acore.logic.XHClick;

import android.view.View;

class SearchTabClickFunc implements SetDataView.ClickFunc {
	
	final SearchAll self;
	
	private final String[] tagStr;

	SearchTabClickFunc(SearchAll searchAll, String[] str) {
		self = searchAll;
		tagStr = str;
	}
	
	public void click(int index, View v) {
		self.typeIndex = index;
		self.selectTab(index);

		self.searchBar.searchType = index;
		self.searchBar.search();

		XHClick.mapStat(self, "search", tagStr[index] + "列表", "tab点击选中");
	}
	
}
