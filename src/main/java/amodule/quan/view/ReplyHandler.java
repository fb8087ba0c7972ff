/*
 * Passes the picker's result, read as text from msg.obj, to setFriendsByJson. Messages without an
 * obj are ignored, whatever their what code.
 */
package amodule.quan.view;

import android.os.Handler;
import android.os.Message;

/**
 * 收到好友选择的结果（json），写入输入框
 */
class ReplyHandler extends Handler {
	final BarSubjectReply bar;

	ReplyHandler(BarSubjectReply bar) {
		this.bar = bar;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.obj != null) {
			bar.setFriendsByJson(msg.obj.toString());
		}
	}
}
