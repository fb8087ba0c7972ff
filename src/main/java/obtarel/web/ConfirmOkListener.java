/*
 * Handles the OK button of the confirm dialog built by JsChromeClient.
 */
package obtarel.web;

import android.content.DialogInterface;
import android.webkit.JsResult;

class ConfirmOkListener implements DialogInterface.OnClickListener{
    private final JsResult result;
    final JsChromeClient owner;

    ConfirmOkListener(JsChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Confirming the JsResult makes the page's confirm() call return true and lets its script
        // continue.
        result.confirm();
    }
}
