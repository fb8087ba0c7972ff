/*
 * Handles the favourite button. A logged-in user sends a favourite request for the fragment's
 * lesson, with a FavoriteCallback to handle the reply. Otherwise a login prompt is shown and
 * UserLogin is opened.
 */
package amodule.lesson.view;

import acore.logic.AppCommon;
import acore.logic.LoginManager;
import acore.tools.Tools;

import amodule.user.activity.login.UserLogin;

import android.content.Intent;
import android.view.View;

class FavoriteClickListener implements View.OnClickListener {
    final LessonFragment fragment;

    FavoriteClickListener(LessonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (LoginManager.isLogin()) {
            // The request passes "1" when the lesson is already a favourite and "2" when it is
            // not, so it always asks for the other state.
            AppCommon.onFavoriteClick(fragment.activity, "nous", fragment.lessonCode, fragment.favorite ? "1" : "2", new FavoriteCallback(this, fragment.activity));
        } else {
            Tools.showToast(fragment.activity, "请先登录");
            Intent intent = new Intent(fragment.activity, UserLogin.class);
            fragment.startActivity(intent);
        }
    }
}
