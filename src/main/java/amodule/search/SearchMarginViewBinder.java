/*
 * Adds horizontal margins to the R.id.rg view of a search row when the row value says so.
 */
package amodule.search;

import acore.tools.Tools;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.garretix.pregnancy.R;

class SearchMarginViewBinder implements SimpleAdapter.ViewBinder {

	final SearchAll self;

	SearchMarginViewBinder(SearchAll searchAll) {
		self = searchAll;
	}

	public boolean setViewValue(View view, Object object, String result) {
		boolean bind = false;
		switch (view.getId()) {

		case R.id.rg:
			// Only the string "true", in any case, sets left and right margins of R.dimen.X; other
			// values leave the params as they are, and the view counts as bound either way.
			if (Boolean.parseBoolean(object.toString())) {
				// findViewById on a view carrying that id returns the view itself, so these are
				// the view's own params.
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view
						.findViewById(R.id.rg).getLayoutParams();
				int margin = Tools.getDimen(self, R.dimen.X);
				params.setMargins(margin, 0, margin, 0);
			}
			bind = true;
			break;
		}
		return bind;
	}
}
