/*
 * Retry click handler: it hides the LoadManager's retry view and restarts the same request with
 * the same url and callback. The retry view is hidden before setLoading runs, so the load starts
 * without it showing.
 */
package acore.logic;

import android.view.View;

import obtarel.basic.InternetCallback;

class LoadingClickListener implements View.OnClickListener {
	final LoadManager loadManager;
	private final String url;
	private final InternetCallback callback;

	LoadingClickListener(LoadManager loadManager, String url, InternetCallback callback) {
		this.loadManager = loadManager;
		this.url = url;
		this.callback = callback;
	}

	@Override
	public void onClick(View v) {
		loadManager.loadingLayout.retryView.setVisibility(View.GONE);
		loadManager.setLoading(url, callback);
	}
}
