/*
 * Binds the R.id.rn image view of a search row, either hiding it or handing its string value to
 * AdapterSearch.setViewImage; SimpleAdapter binds every other view in its default way.
 */
package amodule.search;

import amodule.search.adapter.AdapterSearch;

import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.garretix.pregnancy.R;

class SearchImageViewBinder implements SimpleAdapter.ViewBinder {
	
	final SearchAll self;
	
	private final AdapterSearch adapter;
	
	SearchImageViewBinder(SearchAll searchAll, AdapterSearch adapter) {
		self = searchAll;
		this.adapter = adapter;
	}
	
	public boolean setViewValue(View view, Object object, String result) {
		boolean bind = false;
		switch (view.getId()) {
		
		case R.id.rn:
		    // "hide" makes the view INVISIBLE rather than GONE, so the row keeps the image's
		    // space; the view counts as bound in both branches.
		    if (object.equals("hide")) {
		        view.setVisibility(View.INVISIBLE);
		    } else {
		    	adapter.setViewImage((ImageView) view, object.toString());
		    }
		    bind = true;
		    break;
		}
		return bind;
	}
}
