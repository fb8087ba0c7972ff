package amodule.user.view;

import amodule.user.activity.FriendHome;

import android.view.View;

class MyselfSubjectReloadClickListener implements View.OnClickListener {
    final MyselfSubject owner;
	MyselfSubjectReloadClickListener(MyselfSubject owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// Reload goes through the current FriendHome rather than through the owner view.
		FriendHome.instance.doReload();
	}
}
