/*
 * Click handler for deleting a reply inside a floor: with a usable network it shows a confirm
 * dialog whose OK button sends the delete, otherwise a network-error toast.
 */
package amodule.quan.adapter.quan;

import acore.tools.Tools;
import acore.tools.ToolsDevice;

import android.app.AlertDialog;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

class DeleteCommentClick implements View.OnClickListener {
	final AdapterQuanShowSubject subject;
	private final String floorId;
	private final Map comment;
	private final ArrayList comments;

	DeleteCommentClick(AdapterQuanShowSubject subject, String floorId,
			Map comment, ArrayList comments) {
		this.subject = subject;
		this.floorId = floorId;
		this.comment = comment;
		this.comments = comments;
	}

	@Override
	public void onClick(View v) {
		if (ToolsDevice.getNetActiveState(subject.activity)
				&& ToolsDevice.isNetworkAvailable(subject.activity)) {
			// The confirm listener receives floorId, comment and comments, so the request and its
			// callback act on the same objects; the cancel button only closes the dialog.
			new AlertDialog.Builder(subject.activity)
					.setTitle("确认删除？")
					.setMessage("您确认要删除该回复吗？")
					.setPositiveButton("确定",
							new DeleteCommentConfirmListener(this, floorId,
									comment, comments))
					.setNegativeButton("取消", new CancelCommentDialogListener(this))
					.create().show();
		} else {
			Tools.showToast(subject.activity, "网络错误，请检查网络或重试");
		}
	}
}
