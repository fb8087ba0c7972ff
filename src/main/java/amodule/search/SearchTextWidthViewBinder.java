/*
 * Caps the width of the text views R.id.qu, R.id.qn and R.id.pU at the screen width minus 228 dp,
 * so that the rest of the row keeps its space.
 */
package amodule.search;

import acore.tools.ToolsDevice;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garretix.pregnancy.R;

class SearchTextWidthViewBinder implements SimpleAdapter.ViewBinder {

	final SearchAll self;

	SearchTextWidthViewBinder(SearchAll searchAll) {
		self = searchAll;
	}

	public boolean setViewValue(View view, Object object, String result) {
		if (view != null && object != null) {
			switch (view.getId()) {
			case R.id.qu:
			case R.id.qn:
			case R.id.pU:
				DisplayMetrics dm = ToolsDevice.getWindowPx(self);
				// For example, a 1080 px screen at density 3 loses 684 px, leaving a maximum of
				// 396 px.
				int screenWidth = dm.widthPixels - ToolsDevice.dp2px(self, 228);
				((TextView) view).setMaxWidth(screenWidth);
				break;
			}
		}
		// Returning false even after a width is set lets SimpleAdapter still bind the text itself.
		return false;
	}
}
