/*
 * Retries after a token request. On errCode 50 or more it logs LoadManager.reqToken and reruns the
 * stored action by calling clickListener.onClick(null), so that listener must accept a null view.
 * On failure it hides the progress view and shows the retry view.
 */
package acore.logic;

import acore.tools.LogManager;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;

class RetryLoadCallback extends InternetCallback {
	final LoadManager loadManager;
	private final View.OnClickListener clickListener;

	RetryLoadCallback(LoadManager loadManager, Context mContext, View.OnClickListener clickListener) {
		super(mContext);
		this.loadManager = loadManager;
		this.clickListener = clickListener;
	}

	@Override
	public void loaded(int errCode, String errMsg, Object bstrData) {
		if (errCode >= 50) {//重试成功
			LogManager.print("d", "重新获取tok____" + LoadManager.reqToken);
			clickListener.onClick( null );
		}else{
			loadManager.loadingLayout.progressView.setVisibility(View.GONE);
			loadManager.loadingLayout.retryView.setVisibility(View.VISIBLE);
		}
	}
}
