/*
 * Receives the result of sending a feedback message. For codes of 50 or more it shows the first
 * item's msg as a toast, if there is one, and calls Feekback.notifySendMsg(3), which
 * FeekbackMessageHandler uses to hide progress and empty pendingText. For other codes it shows
 * obj's text and sends no message.
 */
package obtarel.feekback.activity;

import acore.tools.StringManager;
import acore.tools.Tools;

import android.content.Context;

import obtarel.basic.InternetCallback;

import java.util.List;
import java.util.Map;

class SendDoneCallback extends InternetCallback {
    final Feekback feekback;

    SendDoneCallback(Feekback feekback, Context context) {
        super(context);
        this.feekback = feekback;
    }

    @Override
    public void loaded(int state, String reason, Object obj) {
        if (state >= 50) {
            List<Map<String, String>> list = StringManager.getListMapByJson(obj);
            if (list.size() > 0) {
                Tools.showToast(feekback, list.get(0).get("msg"));
            }
            Feekback.notifySendMsg(3);
            return;
        }
        Tools.showToast(feekback, obj.toString());
    }
}
