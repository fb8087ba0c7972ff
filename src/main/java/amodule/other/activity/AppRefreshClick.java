/*
 * Handles a click by asking RecommonedApp to load its next page.
 */
package amodule.other.activity;

import android.view.View;

class AppRefreshClick implements View.OnClickListener {
	final RecommonedApp app;

	AppRefreshClick(RecommonedApp app) {
		this.app = app;
	}

	@Override
	public void onClick(View v) {
		app.loadNextPage();
	}
}
