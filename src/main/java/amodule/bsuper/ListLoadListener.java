/*
 * Each click runs BSuperList.loadData, which serves both the first load and retries.
 */
package amodule.bsuper;

import android.view.View;

/** B超单列表加载（及重新加载） */
class ListLoadListener implements View.OnClickListener {
	final BSuperList list;

	ListLoadListener(BSuperList list) {
		this.list = list;
	}

	@Override
	public void onClick(View v) {
		list.loadData();
	}
}
