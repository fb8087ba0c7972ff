/*
 * Forwards each TYPE_SEND message's payload to the bar's own handler as a new TYPE_SEND message;
 * other types are dropped.
 */
package amodule.quan.view;

import android.os.Handler;
import android.os.Message;

/**
 * notifiMessage的接收者：TYPE_SEND带回好友选择结果，转给回复栏
 */
class ReplyMessageHandler extends Handler {
	final BarSubjectReply bar;

	ReplyMessageHandler(BarSubjectReply bar) {
		this.bar = bar;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == BarSubjectReply.TYPE_SEND) {
			bar.handler.sendMessage(bar.handler.obtainMessage(BarSubjectReply.TYPE_SEND, msg.obj));
		}
	}
}
