/*
 * After a request succeeds (flag 50 or more), removes the bgColor highlight key from every row in
 * the message center's list and tells its adapter to redraw, so highlighted unread rows lose their
 * tint.
 */
package amodule.user.activity;

import android.content.Context;

import obtarel.basic.InternetCallback;

import java.util.Map;

class ClearHighlightCallback extends InternetCallback {
    final MessageCenter messageCenter;
    ClearHighlightCallback(MessageCenter msgC, Context context) {
        super(context);
        this.messageCenter = msgC;
    }

    @Override
    public void loaded(int flag, String url, Object returnObj) {
        if(flag>= 50) {
            for(Map<String,String> t : messageCenter.messageList){
                if(t.containsKey("bgColor"))
                    t.remove("bgColor");
            }

            messageCenter.adapter.notifyDataSetChanged();
        }
    }
}
