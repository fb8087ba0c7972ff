/*
 * Dialog button handler that cancels the dialog it was clicked in and does nothing else, whatever
 * the button id.
 */
package amodule.quan.activity;

import android.content.DialogInterface;

/**
 * 取消按钮监听：只关闭弹窗
 */
class CancelDialogListener implements DialogInterface.OnClickListener {
	final ShowSubject subject;

	CancelDialogListener(ShowSubject subject) {
		this.subject = subject;
	}

	@Override
	public void onClick(DialogInterface dialog, int id) {
		dialog.cancel();
	}
}
