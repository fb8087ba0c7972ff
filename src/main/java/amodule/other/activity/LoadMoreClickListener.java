/*
 * Passes a load-more click to ActivityList.loadPage(false), which requests the page after the
 * current one.
 */
package amodule.other.activity;

import android.view.View;

/** 点击加载更多监听类。保持与外部类的直接关联引用。 */
class LoadMoreClickListener implements View.OnClickListener {
	final ActivityList list;

	LoadMoreClickListener(ActivityList list) {
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		list.loadPage(false);
	}
}
