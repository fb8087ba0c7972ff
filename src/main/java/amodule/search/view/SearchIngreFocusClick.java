/*
 * On tap, reruns the ingredient search when the bar holds a word; otherwise hides loading and
 * focuses the search field.
 */
package amodule.search.view;

import android.view.View;

class SearchIngreFocusClick implements View.OnClickListener {
	final SearchIngre searchIngre;

	SearchIngreFocusClick(SearchIngre ingre) {
		searchIngre = ingre;
	}

	public void onClick(View view) {
		if (!searchIngre.bar.getSearchWord().equals(""))
			searchIngre.doSearch();
		else {
			searchIngre.activity.loadingLayout.setVisibility(View.GONE);
			searchIngre.bar.searchEdit.requestFocus();
		}
	}
}
