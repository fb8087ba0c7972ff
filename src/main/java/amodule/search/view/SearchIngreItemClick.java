/*
 * Opens the ingredient detail screen for a tapped row, passing its name, code and the search's
 * categoryId.
 */
package amodule.search.view;

import amodule.ingre.IngreDetail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class SearchIngreItemClick implements AdapterView.OnItemClickListener {
	final SearchIngre searchIngre;

	SearchIngreItemClick(SearchIngre ingre) {
		searchIngre = ingre;
	}

	public void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
		// List positions are shifted by one, so position 1 maps to ingreList item 0. Position 0
		// and positions past the list are ignored.
		if (position < 1 || position > searchIngre.ingreList.size()) {
			return;
		}
		Intent intent = new Intent(searchIngre.activity, IngreDetail.class);
		intent.putExtra("name", searchIngre.ingreList.get(position - 1).get("name"));
		intent.putExtra("code", searchIngre.ingreList.get(position - 1).get("code"));
		// categoryId travels under the extra name "page".
		intent.putExtra("page", searchIngre.categoryId);
		searchIngre.activity.startActivity(intent);
	}
}
