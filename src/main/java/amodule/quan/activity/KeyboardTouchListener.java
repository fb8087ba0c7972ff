/*
 * Touch listener that hides the reply keyboard and, when the reply box is empty, swaps the reply
 * bar back for the bottom bar with a comment-count label. It returns false, so the touch still
 * reaches the view.
 */
package amodule.quan.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 键盘触摸监听：收起键盘，输入为空时恢复底部栏
 */
class KeyboardTouchListener implements View.OnTouchListener {
	final ShowSubject subject;

	KeyboardTouchListener(ShowSubject subject) {
		this.subject = subject;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// 根据当前回复状态收起键盘
		if (subject.floorNum != 0 && subject.replyTarget != null && !subject.isReplying) {
			subject.replyBar.keybroadShow(false);
		} else if (subject.floorNum != 0 && subject.replyTarget == null && !subject.isReplying) {
			subject.replyBar.keybroadShow(false);
			// With no reply target, the bars are swapped only when floorNum is 1; other nonzero
			// floors just lose the keyboard.
			if (subject.floorNum == 1 && subject.replyBar.getUnicodeText().length() == 0) {
				subject.bottomBar.show();
				subject.replyBar.hide();
				if (subject.commentNum == 0) {
					subject.bottomBar.setPinglun("抢沙发");
				} else {
					// For example, commentNum 12 gives the label "12评论...", while 0 shows the
					// grab-the-sofa prompt instead.
					subject.bottomBar.setPinglun(subject.commentNum + "评论...");
				}
			}
		} else {
			subject.replyBar.keybroadShow(false);
			if (subject.replyBar.getUnicodeText().length() == 0) {
				subject.bottomBar.show();
				subject.replyBar.hide();
				if (subject.commentNum == 0) {
					subject.bottomBar.setPinglun("抢沙发");
				} else {
					subject.bottomBar.setPinglun(subject.commentNum + "评论...");
				}
			}
		}
		return false;
	}
}
