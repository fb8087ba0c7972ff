/*
 * Opens the "baike.app" link for a tapped knowledge row through AppCommon.openUrl, using the row's
 * code.
 */
package amodule.search.view;

import acore.logic.AppCommon;

import android.view.View;
import android.widget.AdapterView;

class SearchNousItemClick implements AdapterView.OnItemClickListener {
	final SearchNous searchNous;

	SearchNousItemClick(SearchNous nous) {
		searchNous = nous;
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		// Positions are shifted by one, so position 1 maps to nousList item 0. Position 0 and
		// positions past the list are ignored.
		if (position < 1 || position > searchNous.nousList.size()) {
			return;
		}
		AppCommon.openUrl(searchNous.activity, "baike.app?code="+searchNous.nousList.get(position - 1).get("code"), true);
	}
}
