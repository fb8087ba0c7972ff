/*
 * Load-more click handler for MyselfSubject. loadData takes no argument, so the next page is
 * passed only through the incremented page field.
 */
package amodule.user.view;

import android.view.View;

class MyselfSubjectLoadListener implements View.OnClickListener {
    final MyselfSubject owner;

	MyselfSubjectLoadListener(MyselfSubject owner){
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// 加载更多：先翻到下一页再加载
		this.owner.page++;
		this.owner.loadData();
	}
}
