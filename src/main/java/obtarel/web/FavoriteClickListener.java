/*
 * Starts a favorite toggle for the current nous item when the user is logged in; otherwise it
 * shows a toast and opens the login screen.
 */
package obtarel.web;

import acore.logic.AppCommon;
import acore.logic.LoginManager;
import acore.tools.Tools;

import amodule.user.activity.login.UserLogin;

import android.content.Intent;
import android.os.Handler;
import android.view.View;

class FavoriteClickListener implements View.OnClickListener {
    final ShowWeb web;

    FavoriteClickListener(ShowWeb web) {
        this.web = web;
    }

    @Override
    public void onClick(View v) {
        if (LoginManager.isLogin()) {
            new Handler().postDelayed(new EmptyDelayTask(this), 1000);
            // Sends "1" when the item is already a favorite and "2" otherwise; FavoriteCallback
            // flips isFavorite only when the reply succeeds.
            AppCommon.onFavoriteClick(web, "nous", web.nousCode, web.isFavorite ? "1" : "2",new FavoriteCallback(this, web));
        } else {
            Tools.showToast(web.getApplicationContext(), "请先登录");
            Intent goLogin = new Intent(web, UserLogin.class);
            web.startActivity(goLogin);
        }
    }
}
