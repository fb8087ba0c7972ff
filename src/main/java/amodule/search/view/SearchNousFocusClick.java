/*
 * On tap, reruns the knowledge search when the bar holds a word; otherwise hides loading and
 * focuses the search field.
 */
package amodule.search.view;

import android.view.View;

class SearchNousFocusClick implements View.OnClickListener {
	final SearchNous searchNous;

	SearchNousFocusClick(SearchNous nous) {
		searchNous = nous;
	}

	public void onClick(View view) {
		if (!searchNous.bar.getSearchWord().equals(""))
			searchNous.doSearch();
		else {
			searchNous.activity.loadingLayout.setVisibility(View.GONE);
			searchNous.bar.searchEdit.requestFocus();
		}
	}
}
