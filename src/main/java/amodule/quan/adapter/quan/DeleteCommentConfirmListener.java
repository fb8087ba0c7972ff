/*
 * Confirm-button handler that posts the reply deletion to the thread endpoint, giving the callback
 * the same comment and list so it can update the floor on success.
 */
package amodule.quan.adapter.quan;

import acore.tools.StringManager;

import android.content.DialogInterface;

import obtarel.basic.ReqInternet;

import java.util.ArrayList;
import java.util.Map;

class DeleteCommentConfirmListener implements DialogInterface.OnClickListener {
	final DeleteCommentClick parent;
	private final String floorId;
	private final Map comment;
	private final ArrayList comments;

	DeleteCommentConfirmListener(DeleteCommentClick parent, String floorId,
			Map comment, ArrayList comments) {
		this.parent = parent;
		this.floorId = floorId;
		this.comment = comment;
		this.comments = comments;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Example: threadCode t1, floorId f2 and comment id c3 give
		// "type=del&thread_code=t1&floor_id=f2&comment_id=c3"; comment_id is what sets this apart
		// from a floor deletion.
		String params = "type=del&thread_code=" + this.parent.subject.threadCode
				+ "&floor_id=" + floorId + "&comment_id="
				+ (String) comment.get("id");

		ReqInternet.in().doPost(StringManager.postThreadUrl, params, new DeleteCommentCallback(this, this.parent.subject.activity,  this.comments,
				comment,
				floorId));
	}
}
