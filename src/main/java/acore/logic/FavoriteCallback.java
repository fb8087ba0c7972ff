/*
 * Wraps another callback for a favorite request. On success it toasts a message based on whether
 * flag is "1", then forwards the reply unchanged. On failure it forwards state 0 and shows the
 * failure toast.
 */
package acore.logic;

import acore.tools.Tools;

import android.content.Context;

import obtarel.basic.InternetCallback;

class FavoriteCallback extends InternetCallback {

    private final String flag;
    private final InternetCallback callback;

    FavoriteCallback(Context context, String flag, InternetCallback callback) {
        super(context);
        this.flag = flag;
        this.callback = callback;
    }

    @Override
    public void loaded(int state, String url, Object msg) {
        if (state >= 50) {
            // The flag string "1" selects the cancel message; any other value selects the success
            // message.
            boolean cancel = flag.equals("1");

            Tools.showToast(context, cancel ? "取消收藏" : "收藏成功");

            callback.loaded(state, url, msg);
        } else {
            // 放弃交给子类处理（定制处理）. 请求其他处理
            callback.loaded(0, url, msg);
            toastFaildRes(state, true, msg);
        }
    }
}
