/*
 * Delivers messages to UploadSubject on the handler's thread. Only what 16 is handled, passing
 * msg.obj as text to showFriendsSelector, and any other code is ignored.
 */
package amodule.quan.activity.uploadSubject;

import android.os.Handler;
import android.os.Message;

class UploadHandler extends Handler {
	final UploadSubject subject;

	UploadHandler(UploadSubject uploadSubject) {
		subject = uploadSubject;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 16:
				subject.showFriendsSelector(msg.obj.toString());
				break;
		}
	}
}
