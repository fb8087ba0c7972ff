/*
 * Replaces the WebView's JavaScript dialogs for an AllActivity. An alert becomes a toast and also
 * hides the mask and loading views. A confirm becomes a modal AlertDialog whose buttons answer the
 * page through ConfirmOkListener and ConfirmCancelListener.
 */
package obtarel.web;

import acore.override.activity.AllActivity;
import acore.tools.Tools;

import android.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class JsChromeClient extends WebChromeClient {

    private final AllActivity activity;

    JsChromeClient(final AllActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        Tools.showToast(view.getContext(), message);
        // The JsResult has to be answered or the page's script stays blocked on the alert.
        result.cancel();
        activity.maskView.setVisibility(View.GONE);
        activity.loadingLayout.setVisibility(View.GONE);
        // Returning true tells the WebView the dialog was handled, so it shows no default dialog.
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("提示");
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new ConfirmOkListener(this, result));
        builder.setNeutralButton(android.R.string.cancel, new ConfirmCancelListener(this, result));
        // Because the dialog is not cancelable, back or outside taps cannot close it without a
        // button answering the JsResult.
        builder.setCancelable(false).create().show();
        return true;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        super.onShowCustomView(view, callback);
    }

}
