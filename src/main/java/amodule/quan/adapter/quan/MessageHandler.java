/*
 * Rebinds the friend adapter when a TYPE_REFRESH message arrives and ignores every other what
 * code.
 */
package amodule.quan.adapter.quan;

import android.os.Handler;
import android.os.Message;

/**
 * notifiMessage的接收者：TYPE_REFRESH时刷新列表
 */
class MessageHandler extends Handler {
	final AdapterQuanFriend adapter;

	MessageHandler(AdapterQuanFriend adapter) {
		this.adapter = adapter;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == AdapterQuanFriend.TYPE_REFRESH) {
			adapter.notifyDataSetChanged();
		}
	}
}
