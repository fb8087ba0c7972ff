/*
 * Fills the profile settings screen from the user data response. The first map in the parsed list
 * supplies the avatar address, nickname, sign and birthday.
 */
package amodule.user.activity;

import acore.tools.StringManager;

import android.content.Context;

import obtarel.basic.InternetCallback;

import java.util.ArrayList;
import java.util.Map;

class UserInfoCallback extends InternetCallback {
    final UserInfoSetting userInfoSetting;

    UserInfoCallback(UserInfoSetting setting,Context context) {
        super(context);
        userInfoSetting=setting;
    }

    @Override
    public void loaded(int loadCount, String url, Object object) {
        if (loadCount >= 50) {
            ArrayList<Map<String, String>> dataList = StringManager.getListMapByJson(object);
            // An empty list or a code under 50 leaves the screen as it was; the text show methods
            // also skip their own null fields.
            if (dataList.size() > 0) {
                Map<String, String> infoMap = dataList.get(0);
                userInfoSetting.setUserImage(userInfoSetting.avatarView, infoMap.get("img"));
                userInfoSetting.showNickName(infoMap);
                userInfoSetting.showSign(infoMap);
                userInfoSetting.showBirthday(infoMap.get("birthday"));
            }
        }
    }
}
