/*
 * Callback that ignores every reply, for requests whose result needs no handling.
 */
package acore.logic;

import android.content.Context;

import obtarel.basic.InternetCallback;

class EmptyCallback extends InternetCallback {

    EmptyCallback(Context context) {
        super(context);
    }

    @Override
    public void loaded(int flag, String url, Object msg) {

    }
}
