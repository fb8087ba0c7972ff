/*
 * Binds the image views R.id.av to R.id.ay to one of three drawables, picked by a 1-based number
 * in the row data. SimpleAdapter binds every other view in its default way.
 */
package amodule.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.garretix.pregnancy.R;

class SearchDrawableViewBinder implements SimpleAdapter.ViewBinder {

	final SearchAll self;
	
	SearchDrawableViewBinder(SearchAll searchAll) {
		self = searchAll;
	}

	public boolean setViewValue(View view, Object object, String result) {
		boolean bind = false;
		int resID[] = new int[] { R.drawable.uB, R.drawable.sz,
				R.drawable.uz };
		switch (view.getId()) {
		case R.id.av:
		case R.id.aw:
		case R.id.ax:
		case R.id.ay:
			// A value of "2" picks resID[1], R.drawable.sz; a null value leaves the image
			// unchanged, but the view still counts as bound.
			if (object != null) {
				((ImageView) view).setImageResource(resID[Integer
						.parseInt(object.toString()) - 1]);
			}
			bind = true;
			break;
		}
		return bind;
	}
}
