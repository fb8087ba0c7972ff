/*
 * Sets the home page's loading views from message codes: 1 shows loading and posts a reload, 2
 * shows the reload button, and 3 hides both and ends the pull refresh.
 */
package amodule.main.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 首页加载处理类
 */
final class LoadHandlerCallback implements Handler.Callback {
	/**
	 * 首页
	 */
	final MainHome home;

	LoadHandlerCallback(final MainHome home) {
		super();
		this.home = home;
	}

	@Override
	public boolean handleMessage(final Message arg0) {
		// ** 1> 更状态
		switch (arg0.what) {
		case 1:
			home.reloadButton.setVisibility(View.GONE);
			home.loadingLayout.setVisibility(View.VISIBLE);
			
			// ** 2> 加载数据
			new Handler().post(new RefreshRunnable(this));
			break;
		case 2:
			MainHome.needsReload = false;
			home.reloadButton.setVisibility(View.VISIBLE);
			break;
		case 3:
			MainHome.needsReload = true;
			home.loadingLayout.setVisibility(View.GONE);
			home.reloadButton.setVisibility(View.GONE);
			home.refreshLayout.refreshComplete();
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
