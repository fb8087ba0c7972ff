/*
 * Closes the password screen when the request succeeds (flag 50 or more); a lower flag does
 * nothing here, so the screen stays open with no message.
 */
package amodule.user.activity;

import android.content.Context;

import obtarel.basic.InternetCallback;

class ModifyPasswordCallback extends InternetCallback {
    final ModifyPassword modifyPassword;
    ModifyPasswordCallback(ModifyPassword modifyP, Context context) {
        super(context);
        this.modifyPassword = modifyP;
    }

    @Override
    public void loaded(int flag, String url, Object returnObj) {
        if (flag >= 50)
            modifyPassword.finish();
    }
}
