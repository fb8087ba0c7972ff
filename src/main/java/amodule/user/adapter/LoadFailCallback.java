/*
 * Reports failed loads only: flags below 50 trigger the inherited failure toast with the result
 * object, and higher flags are ignored.
 */
package amodule.user.adapter;

import android.content.Context;

import obtarel.basic.InternetCallback;

class LoadFailCallback extends InternetCallback {
    final FollowLoader owner;

    LoadFailCallback(FollowLoader owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void loaded(int flag, String url, Object imgRes){
        if (flag<50) {
            toastFaildRes(flag, true, imgRes);
        }
    }
}
