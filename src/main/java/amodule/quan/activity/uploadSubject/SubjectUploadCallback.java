/*
 * Finishes a post submission for one upload task. It first re-enables the send button. On a flag
 * of 50 or more it logs success, calls handleDraft(3), marks the task OK in uploadDatabase and
 * sends a type 14 notice. On a lower flag it logs the reply text, marks the task ERROR, shows a
 * failure toast and sends a type 13 notice.
 */
package amodule.quan.activity.uploadSubject;

import acore.logic.XHClick;
import acore.tools.LogManager;
import acore.tools.StringManager;

import android.content.Context;

import obtarel.basic.InternetCallback;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

class SubjectUploadCallback extends InternetCallback {
	final UploadSubject subject;
	private final int taskId;

	SubjectUploadCallback(UploadSubject uploadSubject, Context ctx, int tId) {
		super(ctx);
		subject = uploadSubject;
		taskId = tId;
	}

	@Override
	public void loaded(int flag, String url, Object returnObj) {
		LogManager.print("i", "发送结果:" + returnObj);

		// The button is restored before the branch, so the user can send again after either
		// outcome.
		subject.sendButton.setEnabled(true);
		subject.sendButton.setTextColor(subject.getResources().getColor(R.color.send_button_text));
		if (flag >= 50) {
			XHClick.mapStat(subject, "uploadQuanRes", "uploadQuanRes", "成功", 100);

			subject.handleDraft(3);
			subject.uploadDatabase.updateById(taskId, "OK");
			// New posts read thread_code from the first map of the JSON reply and use it both for
			// the notice and for sharing, while replies pass the raw reply text.
			if (!UploadSubject.isReplyMode) {
				ArrayList<Map<String, String>> listMapByJson = StringManager.getListMapByJson(returnObj);
				UploadSubject.notifiMessage(14, taskId, listMapByJson.get(0).get("thread_code"));
				subject.shareToPlatforms(listMapByJson.get(0).get("thread_code"));
			} else {
				UploadSubject.notifiMessage(14, taskId, returnObj.toString());
			}
		} else {
			XHClick.mapStat(subject, "uploadQuanRes", "uploadQuanRes", returnObj.toString(), 0);
			subject.uploadDatabase.updateById(taskId, "ERROR");
			toastFaildRes(flag, true, returnObj);
			UploadSubject.notifiMessage(13, taskId, returnObj.toString());
		}
	}
}
