/*
 * Retry handler. It shows the loading layout's progress view and hides its retry view, then
 * requests a fresh token. TokenRetryResultCallback either re-runs the wrapped click handler with
 * the same view or restores the retry view.
 */
package acore.logic;

import android.view.View;

class RetryClickListener implements View.OnClickListener {
    private final View.OnClickListener clickListener;
    final LoadManager loadManager;

    RetryClickListener(LoadManager loadManager, View.OnClickListener clickListener) {
        this.loadManager = loadManager;
        this.clickListener = clickListener;
    }

    public void onClick(View view) {
        this.loadManager.loadingLayout.progressView.setVisibility(View.VISIBLE);
        this.loadManager.loadingLayout.retryView.setVisibility(View.GONE);
        LoadManager.getReqToken(new TokenRetryResultCallback(this, AppCommon.getMainAct(), this.clickListener, view));
    }
}
