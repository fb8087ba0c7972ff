/*
 * Receives the reply to an image upload. For codes of 50 or more it puts a value from the first
 * result item into a Message with code 1 and sends it to the static Feekback.handler.
 * FeekbackMessageHandler handles code 1 by posting that value to the feedback image endpoint. The
 * callback also shows the first item's msg as a toast.
 */
package obtarel.feekback.activity;

import acore.tools.StringManager;
import acore.tools.Tools;

import android.content.Context;
import android.os.Message;

import obtarel.basic.InternetCallback;

import java.util.ArrayList;
import java.util.Map;

class SendResultCallback extends InternetCallback {
    final Feekback feekback;

    SendResultCallback(Feekback feekback, Context context) {
        super(context);
        this.feekback = feekback;
    }

    @Override
    public void loaded(int i, String str, Object array) {
        if (i >= 50) {
            ArrayList<Map<String, String>> list = StringManager.getListMapByJson(array);
            if (list.size() > 0) {
                Message msg = new Message();
                msg.obj = list.get(0).get("");
                msg.what = 1;
                // When Feekback.handler is null the message is dropped, but the toast below is
                // still shown.
                if (Feekback.handler != null)
                    Feekback.handler.sendMessage(msg);
            }
            if (list.size() > 0) {
                Tools.showToast(feekback, list.get(0).get("msg"));
            }
        }
    }
}
