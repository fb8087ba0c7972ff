/*
 * Handles a section's "more" button. An intent aimed at another activity gets the current keyword
 * and a "from" extra and is started; one aimed back at SearchAll switches tab and reruns the
 * search.
 */
package amodule.search;

import acore.logic.XHClick;

import android.content.Intent;
import android.view.View;

/**
 * 主搜索-更多点击监听
 */
class SearchMoreClickListener implements View.OnClickListener {

	final SearchAll self;

	private final int index;
	private final Intent intent;
	
	SearchMoreClickListener(SearchAll searchAll, Intent intent, int i) {
		self = searchAll;
		this.intent = intent;
		index = i;
	}

	@Override
	public void onClick(View v) {
		if (!intent.getComponent().getClassName()
				.equals("amodule.search.SearchAll")) {
			intent.putExtra("name", self.keyword);
			intent.putExtra("from", "主搜索更多");
			self.startActivity(intent);
		} else {
			// Tab numbers sit one above section indexes, so section 0 selects tab 1; the statistic
			// still uses typeNames[index].
			self.searchBar.searchType = index + 1;
			self.selectTab(index + 1);
			self.searchBar.search();

			XHClick.mapStat(self, "search", self.typeNames[index] + "列表",
					"更多选中");
		}
	}
}
