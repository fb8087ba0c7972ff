/*
 * Network callback for FriendQuan's friend list. A success appends the parsed list to both
 * searchResults and friendList and refreshes the adapter. Success or failure, it then hides the
 * loading view, updates the more button and ends the pull-to-refresh state.
 */
package amodule.quan.activity;

import acore.tools.StringManager;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;

import java.util.ArrayList;
import java.util.Map;

/**
 * 好友列表结果：searchResults存全部好友，friendList为显示的好友；只有一页
 */
class MyCallBack extends InternetCallback {
	final FriendQuan friendQuan;

	MyCallBack(FriendQuan friendQuan, Context context) {
		super(context);
		this.friendQuan = friendQuan;
	}

	@Override
	public void loaded(int flag, String url, Object obj) {
		// A flag of 50 or more counts as success. Below that, the failure is shown as a toast.
		if (flag >= 50) {
			ArrayList<Map<String, String>> list = StringManager.getListMapByJson(obj);
			// Both lists get the same entries, so an empty search in FriendSearchWatcher shows the
			// full set.
			friendQuan.searchResults.addAll(list);
			friendQuan.friendList.addAll(list);
			friendQuan.friendAdapter.notifyDataSetChanged();
		} else {
			toastFaildRes(flag, true, obj);
		}
		friendQuan.loadingLayout.setVisibility(View.GONE);
		// The whole list comes at once, so there is no next page.
		friendQuan.pageNumber = friendQuan.loadManager2.changeMoreBtn("通知好友", flag, 1, 0, friendQuan.pageNumber);
		friendQuan.refreshLayout.refreshComplete();
	}
}
