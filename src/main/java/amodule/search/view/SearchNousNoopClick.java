/*
 * A click listener that does nothing, letting a view take taps without effect.
 */
package amodule.search.view;

import android.view.View;

class SearchNousNoopClick implements View.OnClickListener {
	final SearchNous searchNous;

	SearchNousNoopClick(SearchNous nous) {
		searchNous = nous;
	}

	public void onClick(View view) {
	}
}
