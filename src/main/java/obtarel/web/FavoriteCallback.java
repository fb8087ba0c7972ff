/*
 * Handles the server reply to a favorite toggle sent by FavoriteClickListener. On success it flips
 * the ShowWeb favorite flag and refreshes the icon and label; on failure it may open the login
 * screen, then shows the failure toast.
 */
package obtarel.web;

import acore.tools.Tools;

import amodule.user.activity.login.UserLogin;

import android.content.Context;
import android.content.Intent;

import obtarel.basic.InternetCallback;

import com.garretix.pregnancy.R;

class FavoriteCallback extends InternetCallback{
    final FavoriteClickListener owner;

    FavoriteCallback(FavoriteClickListener owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void loaded(int flag, String u, Object obj) {
        // A flag of 50 or more counts as success; the flag is inverted rather than read from the
        // reply, so it stays correct only if each successful reply matches one toggle.
        if (flag >= 50) {
            owner.web.isFavorite = !owner.web.isFavorite;
            owner.web.favoriteIcon.setImageResource(owner.web.isFavorite ? R.drawable.bb : R.drawable.ba);
            owner.web.favoriteText.setText(owner.web.isFavorite ? "已收藏" : "  收藏  ");
        } else {
            // A flag of 1 with a message containing "登录" is treated as a login requirement, so the
            // login screen opens before the generic failure toast.
            if (flag == 1 && obj.toString().contains("登录")) {
                Tools.showToast(owner.web.getApplicationContext(), "请先登录");
                Intent goLogin = new Intent(owner.web, UserLogin.class);
                owner.web.startActivity(goLogin);
            }
            toastFaildRes(flag, true, obj);
        }
    }
}
