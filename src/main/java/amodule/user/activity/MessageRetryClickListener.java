/*
 * Retry button on the message center: it shows the loading layout again and reloads with
 * loadData(false).
 */
package amodule.user.activity;

import android.view.View;

class MessageRetryClickListener implements View.OnClickListener {
	final MessageCenter messageCenter;

	MessageRetryClickListener(MessageCenter controller) {
		messageCenter = controller;
	}

	@Override
	public void onClick(View v) {
		messageCenter.loadingLayout.setVisibility(View.VISIBLE);
		messageCenter.loadData(false);
	}
}
