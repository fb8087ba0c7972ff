/*
 * Network callback for MyFavoriteNous requests whose reply is dropped: loaded ignores the status
 * code, text and result object.
 */
package amodule.user.activity;

import android.content.Context;

import obtarel.basic.InternetCallback;

class EmptyLoadCallback extends InternetCallback {

    final MyFavoriteNous favoriteNous;

    EmptyLoadCallback(MyFavoriteNous mymoodnous, Context context) {
        super(context);
        favoriteNous = mymoodnous;
    }

    public void loaded(int i, String s, Object obj) {
    }
}
