/*
 * Binds the four icon image views. Data "1" to "3" picks one of three drawables by data minus one;
 * for example, "2" gives sz.
 */
package amodule.search.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.garretix.pregnancy.R;

class SearchIngreViewBinder implements SimpleAdapter.ViewBinder {
	final SearchIngre searchIngre;

	SearchIngreViewBinder(SearchIngre ingre) {
		searchIngre = ingre;
	}

	public boolean setViewValue(View view, Object data, String s) {
		boolean flag = false;
		int icons[] = { R.drawable.uB, R.drawable.sz, R.drawable.uz };
		switch (view.getId()) {
		case R.id.av:
		case R.id.aw:
		case R.id.ax:
		case R.id.ay:
			if (data != null) {
				ImageView imageView = (ImageView) view;
				imageView.setImageResource(icons[Integer.parseInt(data.toString()) - 1]);
			}
			// Returns true for these ids even when data is null, so SimpleAdapter skips its
			// default binding. Other views return false and keep the default.
			flag = true;
			break;
		default:
			break;
		}
		return flag;
	}
}
