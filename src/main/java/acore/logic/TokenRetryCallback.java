/*
 * Wraps a callback around a request-token fetch. On a flag of 50 or more, it stores the response
 * as LoadManager.reqToken, resets the retry count and forwards the result. On failure it fetches
 * again while the count is below three, then forwards the failure. The count is static on
 * LoadManager, so only a success resets it. The wrapped callback may be null.
 */
package acore.logic;

import android.content.Context;

import obtarel.basic.InternetCallback;

class TokenRetryCallback extends InternetCallback {
    private final InternetCallback wrappedCallback;

    TokenRetryCallback(Context context, InternetCallback callback) {
        super(context);
        this.wrappedCallback = callback;
    }

    public void loaded(int flag, String url, Object object) {
        if (flag >= 50) {
            LoadManager.reqToken = object.toString();
            LoadManager.reqTokenRetries = 0;
            if (this.wrappedCallback != null) {
                this.wrappedCallback.loaded(flag, url, object);
            }
        } else if (LoadManager.reqTokenRetries < 3) {
            // Retry fetching the token up to three times before reporting the failure
            LoadManager.reqTokenRetries++;
            LoadManager.getReqToken(this.wrappedCallback);
        } else if (this.wrappedCallback != null) {
            this.wrappedCallback.loaded(flag, url, object);
        }
    }
}
