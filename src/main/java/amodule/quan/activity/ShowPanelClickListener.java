/*
 * Click handler that makes the loading panel visible and then requests the thread data again with
 * isRefresh false.
 */
package amodule.quan.activity;

import android.view.View;

/**
 * 显示面板点击监听：显示加载面板并重新获取数据
 */
class ShowPanelClickListener implements View.OnClickListener {
	final ShowSubject subject;

	ShowPanelClickListener(ShowSubject subject) {
		this.subject = subject;
	}

	@Override
	public void onClick(View v) {
		subject.loadingLayout.setVisibility(View.VISIBLE);
		subject.loadData(false);
	}
}
