package amodule.user.view;

import amodule.user.activity.FriendHome;

import android.view.View;

class OtherHomepageFansReloadClickListener implements View.OnClickListener {
    final OtherHomepageFans fans;
	OtherHomepageFansReloadClickListener(OtherHomepageFans fans){
		this.fans = fans;
	}
	
	@Override
	public void onClick(View v) {
		// Reload goes through the current FriendHome, not the fans view.
		FriendHome.instance.doReload();
	}
}
