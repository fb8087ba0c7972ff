/*
 * Click listener that starts a fresh search through SearchAll.newSearch.
 */
package amodule.search;

import android.view.View;

class SearchNewClickListener implements View.OnClickListener {
	
	final SearchAll self;

	SearchNewClickListener(SearchAll searchAll) {
		self = searchAll;
	}
	
	@Override
	public void onClick(View v) {
		self.newSearch();
	}

}
