/*
 * Closes the nickname screen once the request succeeds (flag 50 or more); on a lower flag it shows
 * the failure toast built from the response and leaves the screen open.
 */
package amodule.user.activity;

import android.content.Context;

import obtarel.basic.InternetCallback;

class ModifyNickNameCallback extends InternetCallback {
    final ModifyNickName modifyNickName;
    ModifyNickNameCallback(ModifyNickName modifyN, Context context) {
        super(context);
        this.modifyNickName = modifyN;
    }

    @Override
    public void loaded(int flag, String url, Object returnObj) {
        if (flag >= 50) {
             modifyNickName.finish();
        } else {
            toastFaildRes(flag, true, returnObj);
        }
    }
}
