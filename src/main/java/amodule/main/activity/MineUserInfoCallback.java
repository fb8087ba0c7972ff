/*
 * Callback for MainMine's user-info request: on success it parses the JSON into a list of maps,
 * fills the screen from the first map, then stores the raw response through LoginManager.
 */
package amodule.main.activity;

import acore.logic.LoginManager;
import acore.tools.StringManager;

import android.content.Context;

import obtarel.basic.InternetCallback;

import java.util.ArrayList;
import java.util.Map;

class MineUserInfoCallback extends InternetCallback {
    final MainMine mine;

    MineUserInfoCallback(MainMine mine, Context context) {
        super(context);
        this.mine = mine;
    }

    @Override
    public void loaded(int flag, String s,
                       Object o) {
        if (flag >= 50) {
            ArrayList<Map<String, String>> al = StringManager.getListMapByJson(o);
            // An empty list, like a failure flag, leaves the screen and the saved user info
            // unchanged.
            if (al.size() > 0) {
                Map<String, String> map = al.get(0);
                mine.fillUserInfo(map);
                mine.setUserImage(mine.avatarView, map.get("img"));

                mine.showFavCount(map);

                mine.updateRole(map);

                mine.statusCountView.setText(map.get("thread_num"));
                mine.recordCountView.setText(map.get("nous_fav_num"));
                mine.noteCountView.setText(map.get("fan_num"));

                // The is_manager value alone decides which status views are shown.
                mine.updateStatusVisibility(map.get("is_manager"));

                // The unparsed response o is saved, not the parsed map.
                LoginManager.saveUserInfo(mine, o);
            }
        }
    }
}
