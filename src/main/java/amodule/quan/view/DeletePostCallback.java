/*
 * Network callback for a post deletion: a result code of 50 or more finishes the activity reached
 * through owner.owner and records a stat, and lower codes go to toastFaildRes.
 */
package amodule.quan.view;

import acore.logic.XHClick;

import android.content.Context;

import obtarel.basic.InternetCallback;

class DeletePostCallback extends InternetCallback {
    final DeletePostConfirm owner;

    DeletePostCallback(final DeletePostConfirm owner, Context context) {
        super(context);
        this.owner = owner;
    }

    public void loaded(int what, String url, Object obj) {
        if (what >= 50) {
            owner.owner.activity.finish();
            XHClick.mapStat(owner.owner.activity, "quanOperate", "quanOperate", "删除帖", 1);
        } else {
            toastFaildRes(what, true, obj);
        }
    }
}
