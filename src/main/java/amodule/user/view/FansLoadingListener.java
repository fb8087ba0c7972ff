/*
 * Click handler for the load-more control. It asks FansFollwersFragment for the next page and
 * keeps the rows already loaded.
 */
package amodule.user.view;

import android.view.View;

class FansLoadingListener implements View.OnClickListener {
	final FansFollwersFragment fragment;

	FansLoadingListener(FansFollwersFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * 加载下一页，不清掉已有的
	 */
	@Override
	public void onClick(View v) {
		fragment.requestPage(false);
	}
}
