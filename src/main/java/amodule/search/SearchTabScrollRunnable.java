/*
 * Marks the tab at index as selected, shows its R.id.rE child and scrolls tabScroll so that the
 * tab sits centred on screen; it reads tab positions, so the row must be laid out.
 */
package amodule.search;

import acore.tools.ToolsDevice;

import android.util.DisplayMetrics;
import android.view.View;
import android.widget.RelativeLayout;

import com.garretix.pregnancy.R;

class SearchTabScrollRunnable implements Runnable {

	final SearchAll self;

	private final int index;

	SearchTabScrollRunnable(SearchAll searchAll, int i) {
		self = searchAll;
		index = i;
	}

	@Override
	public void run() {
		RelativeLayout tag = (RelativeLayout) self.tagLayout.getChildAt(index);
		tag.setSelected(true);
		tag.findViewById(R.id.rE).setVisibility(View.VISIBLE);
		DisplayMetrics dm = ToolsDevice.getWindowPx(self);
		int screenWidth = dm.widthPixels;
		int left = tag.getLeft();
		// For example, a tab at left 600 with width 200 on a 1080 px screen gives 600 + 100 - 540
		// = 160.
		int width = left + tag.getMeasuredWidth() / 2 - screenWidth / 2;
		self.tabScroll.smoothScrollTo(width, 0);
	}
}
