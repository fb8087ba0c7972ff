/*
 * Finishes a retry started by RetryClickListener. On a flag of 50 or more, it logs the new token
 * and re-runs the original click handler with the original view. Otherwise it hides the progress
 * view and shows the retry view again.
 */
package acore.logic;

import acore.tools.LogManager;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;

class TokenRetryResultCallback extends InternetCallback {
    final RetryClickListener parent;
    private final View.OnClickListener clickListener;
    private final View view;

    TokenRetryResultCallback(RetryClickListener parent, Context context, View.OnClickListener clickListener, View view) {
        super(context);
        this.parent = parent;
        this.clickListener = clickListener;
        this.view = view;
    }

    public void loaded(int flag, String url, Object object) {
        if (flag >= 50) {
            LogManager.print("d", "重新获取tok____" + LoadManager.reqToken);
            this.clickListener.onClick(this.view);
            return;
        }
        this.parent.loadManager.loadingLayout.progressView.setVisibility(View.GONE);
        this.parent.loadManager.loadingLayout.retryView.setVisibility(View.VISIBLE);
    }
}
