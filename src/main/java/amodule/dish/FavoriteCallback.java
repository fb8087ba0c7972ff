/*
 * Handles the reply to a favorite toggle. It ends the progress display, flips the favorite state
 * on success, and rewrites the stored recipe JSON so that its is_fav flag matches.
 */
package amodule.dish;

import amodule.dish.db.DataOperate;
import amodule.dish.db.ShowBuySqlite;

import android.content.Context;

import obtarel.basic.InternetCallback;

/**
 * 收藏操作回调
 */
class FavoriteCallback extends InternetCallback {
    final DishDetail detail;

    FavoriteCallback(DishDetail detail, Context context) {
        super(context);
        this.detail = detail;
    }

    @Override
    public void loaded(int i, String s, Object o) {
        // Setting loadingDone first stops a later ProgressRunnable from starting the progress
        // display, whatever the outcome.
        detail.loadingDone = true;
        detail.loadManager.dismissProgress();
        if (i >= 50) {
            detail.isFavorite = !detail.isFavorite;
            detail.setFavoriteState(detail.isFavorite);
            String json = DataOperate.buyBurden(b, detail.dishCode);
            if (json.length() > 10 && json.contains("\"makes\":")) {
                // After the flip, becoming a favorite swaps "is_fav":1 for "is_fav":2, and leaving
                // the favorites swaps 2 back to 1.
                String newJson = json.replace(detail.isFavorite ? "\"is_fav\":1" : "\"is_fav\":2", detail.isFavorite ? "\"is_fav\":2" : "\"is_fav\":1");
                ShowBuySqlite db = new ShowBuySqlite(b);
                db.updateIsFav(detail.dishCode, newJson);
            }
        } else {
            // A failure code of 1 whose message mentions login sends the user to the login screen
            // before the failure toast is shown.
            if (i == 1 && o.toString().contains("登录")) {
                detail.gotoLogin();
            }
            toastFaildRes(i, true, o);
        }
    }
}
