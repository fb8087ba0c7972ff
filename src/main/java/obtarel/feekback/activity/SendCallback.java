/*
 * Receives the result of the image post from FeekbackMessageHandler: for codes of 50 or more it
 * calls Feekback.notifySendMsg(4), and for other codes it does nothing.
 */
package obtarel.feekback.activity;

import android.content.Context;

import obtarel.basic.InternetCallback;

class SendCallback extends InternetCallback {
    final FeekbackMessageHandler handler;

    SendCallback(FeekbackMessageHandler handler, Context context) {
        super(context);
        this.handler = handler;
    }

    @Override
    public void loaded(int code, String cont, Object obj) {
        if (code >= 50) {
            Feekback.notifySendMsg(4);
        }
    }
}
