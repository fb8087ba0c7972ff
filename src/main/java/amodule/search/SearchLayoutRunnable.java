/*
 * Sizes SearchAll's scrollLayout to the window content height plus the R.dimen.ev dimension, then
 * initialises it with that same margin; it reads getHeight, so it must run after layout.
 */
package amodule.search;

import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.garretix.pregnancy.R;

class SearchLayoutRunnable implements Runnable {

	final SearchAll self;

	SearchLayoutRunnable(SearchAll searchAll) {
		self = searchAll;
	}

	@Override
	public void run() {
		View content = self.getWindow().findViewById(Window.ID_ANDROID_CONTENT);
		int margin = (int) self.getResources().getDimension(R.dimen.ev);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
				(content.getHeight() + margin));
		self.scrollLayout.setLayoutParams(params);
		self.scrollLayout.init(margin);
	}

}
