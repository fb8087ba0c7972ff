/*
 * One instance per tab holds that tab's index and selects the tab on the friend profile when
 * tapped.
 */
package amodule.user.activity;

import android.view.View;

class TabClickListener implements android.view.View.OnClickListener {
	final FriendHome friendHome;
	private final int tabIndex;

	TabClickListener(FriendHome home, int index) {
		friendHome = home;
		tabIndex = index;
	}

	@Override
	public void onClick(View v) {
		friendHome.selectTab(tabIndex);
	}
}
