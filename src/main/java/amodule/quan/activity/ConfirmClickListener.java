/*
 * Collects every name in the friend adapter's friendNames into a JSON array string. It sends that
 * string to the reply bar as a TYPE_SEND message, then closes the friend picker.
 */
package amodule.quan.activity;

import amodule.quan.view.BarSubjectReply;

import android.view.View;

import org.json.JSONArray;

/**
 * 确定：把选中的好友昵称（json数组）送回回复栏，关闭页面
 */
class ConfirmClickListener implements View.OnClickListener {
	final FriendQuan friendQuan;

	ConfirmClickListener(FriendQuan friendQuan) {
		this.friendQuan = friendQuan;
	}

	@Override
	public void onClick(View v) {
		JSONArray names = new JSONArray();
		for (String name : friendQuan.friendAdapter.friendNames) {
			names.put(name);
		}
		// With nothing selected this still sends "[]".
		BarSubjectReply.notifiMessage(BarSubjectReply.TYPE_SEND, 0, names.toString());
		friendQuan.finish();
	}
}
