/*
 * Sends an empty message 7 to the thread page's Handler, the same code BarSubjectFloorOwner uses,
 * so tapping the hint opens the reply bar for the opening post.
 */
package amodule.quan.view;

import android.os.Handler;
import android.view.View;

/**
 * 点击评论提示文字：让帖子页打开回复栏（消息7，回复楼主）
 */
class ChannelClickFunc implements View.OnClickListener {
	final BarSubjectReply1 bar;
	private final Handler handler;

	ChannelClickFunc(BarSubjectReply1 bar, Handler handler) {
		this.bar = bar;
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		handler.sendEmptyMessage(7);
	}
}
