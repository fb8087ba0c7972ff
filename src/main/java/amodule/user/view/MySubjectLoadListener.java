/*
 * Load-more click handler that calls MySubject.requestPage(false) and keeps no state of its own.
 */
package amodule.user.view;

import android.view.View;

class MySubjectLoadListener implements View.OnClickListener {
	final MySubject subject;

	MySubjectLoadListener(MySubject subject) {
		this.subject = subject;
	}

	/**
	 * 加载下一页，不清掉已有的
	 */
	@Override
	public void onClick(View v) {
		subject.requestPage(false);
	}
}
