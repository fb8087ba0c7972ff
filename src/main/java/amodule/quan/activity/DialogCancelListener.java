/*
 * Cancels the dialog passed to onClick for any button id, closing it without a request or state
 * change.
 */
package amodule.quan.activity;

import android.content.DialogInterface;

/**
 * 取消对话框监听：只关闭弹窗
 */
class DialogCancelListener implements DialogInterface.OnClickListener {
	final ShowSubject subject;

	DialogCancelListener(ShowSubject subject) {
		this.subject = subject;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
