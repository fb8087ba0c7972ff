/*
 * Sends an empty message 7 to the thread page's Handler, so tapping the comment area opens the
 * reply bar just as tapping the hint text does.
 */
package amodule.quan.view;

import android.os.Handler;
import android.view.View;

/**
 * 点击评论区域：和点提示文字一样，打开回复栏（消息7）
 */
class HealthSymptomInfoClickListener implements View.OnClickListener {
	final BarSubjectReply1 bar;
	private final Handler handler;

	HealthSymptomInfoClickListener(BarSubjectReply1 bar, Handler handler) {
		this.bar = bar;
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		handler.sendEmptyMessage(7);
	}
}
