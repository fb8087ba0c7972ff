/*
 * A click listener that does nothing, so a view can take taps without any effect.
 */
package amodule.search.view;

import android.view.View;

class SearchIngreNoopClick implements View.OnClickListener {
	final SearchIngre searchIngre;

	SearchIngreNoopClick(SearchIngre ingre) {
		searchIngre = ingre;
	}

	public void onClick(View view) {
	}
}
