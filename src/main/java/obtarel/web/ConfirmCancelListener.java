/*
 * Handles the cancel button of the confirm dialog built by JsChromeClient.
 */
package obtarel.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmCancelListener implements DialogInterface.OnClickListener{
    private final JsResult result;
    final JsChromeClient owner;

    ConfirmCancelListener(JsChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Cancelling the JsResult makes the page's confirm() call return false and lets its script
        // continue.
        result.cancel();
    }
}
