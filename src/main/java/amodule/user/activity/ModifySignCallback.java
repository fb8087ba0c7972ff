/*
 * Handles the signature update response: a flag of 50 or more toasts success and closes the
 * screen, and anything lower toasts a retry message and keeps the screen open.
 */
package amodule.user.activity;

import acore.tools.Tools;

import android.content.Context;

import obtarel.basic.InternetCallback;

class ModifySignCallback extends InternetCallback {
    final ModifySign modifySign;
    ModifySignCallback(ModifySign modifyS,Context context) {
        super(context);
        this.modifySign = modifyS;
    }

    @Override
    public void loaded(int flag, String url, Object returnObj) {
        if (flag >= 50) {
            Tools.showToast(modifySign, "修改成功");
            modifySign.finish();
        } else
            Tools.showToast(modifySign, "修改失败请重试");
    }
}
