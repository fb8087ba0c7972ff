/*
 * Handles taps on the follow button of a friend profile. A signed-out user is sent to the login
 * screen. A signed-in user has the follow request sent, and the stored follow state is flipped on
 * the spot so the bar updates without waiting for the server.
 */
package amodule.user.activity;

import acore.logic.AppCommon;
import acore.logic.LoginManager;

import amodule.user.activity.login.UserLogin;

import android.content.Intent;
import android.view.View;

class AttentionClickListener implements android.view.View.OnClickListener {
    final FriendHome friendHome;

    AttentionClickListener(FriendHome home) {
        friendHome = home;
    }

    @Override
    public void onClick(View v) {
        if (!LoginManager.isLogin()) {
            Intent loginIntent = new Intent(friendHome, UserLogin.class);
            friendHome.startActivity(loginIntent);
        } else {
            AppCommon.onAttentionClick(friendHome, (String) friendHome.userInfo.get("code"), "follow");
            // Only the stored values "2" and "3" are swapped; any other follow state is left as it
            // is before the bar is redrawn from it.
            if (((String) friendHome.userInfo.get("fol_state")).equals("2")) {
                friendHome.userInfo.put("fol_state", "3");
            } else if (((String) friendHome.userInfo.get("fol_state")).equals("3")) {
                friendHome.userInfo.put("fol_state", "2");
            }
            friendHome.setBarFollow((String) friendHome.userInfo.get("fol_state"));
        }
    }
}
