/*
 * Click listener that loads FriendQuan's friend list through refreshData(false), the path not used
 * by pull-to-refresh.
 */
package amodule.quan.activity;

import android.view.View;

/**
 * 加载好友列表（首次加载和加载失败后的重试）
 */
class FriendLoadCallback implements View.OnClickListener {
	final FriendQuan friendQuan;

	FriendLoadCallback(FriendQuan friendQuan) {
		this.friendQuan = friendQuan;
	}

	@Override
	public void onClick(View v) {
		friendQuan.refreshData(false);
	}
}
