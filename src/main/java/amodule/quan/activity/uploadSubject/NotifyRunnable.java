/*
 * Holds a type, task id and text taken at construction and passes them to
 * UploadSubject.notifyQuanFragment when it runs.
 */
package amodule.quan.activity.uploadSubject;

class NotifyRunnable implements Runnable {
	private final int type;
	private final int id;
	private final String text;

	NotifyRunnable(int type, int taskId, String code) {
		this.type = type;
		id = taskId;
		text = code;
	}

	@Override
	public void run() {
		UploadSubject.notifyQuanFragment(type, id, text);
	}
}
