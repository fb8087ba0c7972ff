/*
 * Closes the friend profile screen when its close control is tapped.
 */
package amodule.user.activity;

import android.view.View;

class FriendHomeCloseListener implements android.view.View.OnClickListener {
	final FriendHome friendHome;

	FriendHomeCloseListener(FriendHome home) {
		friendHome = home;
	}

	@Override
	public void onClick(View v) {
		friendHome.finish();
	}
}
