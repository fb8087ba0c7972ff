/*
 * Pull-to-refresh handler for FriendQuan: a pull calls refreshData(true).
 */
package amodule.quan.activity;

import android.view.View;

import cn.srain.cube.views.ptr.PtrDefaultHandler;
import cn.srain.cube.views.ptr.PtrFrameLayout;
import cn.srain.cube.views.ptr.PtrHandler;

/**
 * 下拉刷新好友列表
 */
class FriendRefreshHandler implements PtrHandler {
	final FriendQuan friendQuan;

	FriendRefreshHandler(FriendQuan friendQuan) {
		this.friendQuan = friendQuan;
	}

	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		friendQuan.refreshData(true);
	}

	@Override
	public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
		// A pull is allowed only when the content is scrolled to its top, which is the library's
		// default check.
		return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
	}
}
