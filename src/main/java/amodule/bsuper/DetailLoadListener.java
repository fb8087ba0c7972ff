/*
 * Each click calls BSuperDetail.loadDetail, so the first load and every retry send the same
 * request.
 */
package amodule.bsuper;

import android.view.View;

/** B超项目详情加载（及重新加载） */
class DetailLoadListener implements View.OnClickListener {
	final BSuperDetail detail;

	DetailLoadListener(BSuperDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		detail.loadDetail();
	}
}
