/*
 * Runs on the Handler's thread for FansFollwersFragment. Message what 1 hides the activity's
 * loading layout, and every other message is ignored.
 */
package amodule.user.view;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class FansMessageHandler extends Handler {
	final FansFollwersFragment fragment;

	FansMessageHandler(FansFollwersFragment owner) {
		fragment = owner;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		case 1:
			fragment.activity.loadingLayout.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
}
