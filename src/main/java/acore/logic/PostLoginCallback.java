/*
 * Runs after a login request. State codes of 50 or more reset AppCommon.loginStateCount to 0,
 * clear MainHome.needsReload and start push registration with "*". They also close a
 * UserAccountSetting host after selecting tab 1. A failed response shows nothing here.
 */
package acore.logic;

import amodule.main.MainTab;
import amodule.main.activity.MainHome;
import amodule.other.activity.SwitchProt;
import amodule.user.activity.login.UserAccountSetting;

import android.app.Activity;
import android.content.Context;

import obtarel.basic.InternetCallback;

import third.push.XGPushServer;

class PostLoginCallback extends InternetCallback {
    //页面activity
    private final Activity activity;

    PostLoginCallback(Context pAc, Activity activity) {
        super(pAc);
        this.activity = activity;
    }

    @Override
    public void loaded(int stateCode, String urlStr, Object obj) {
        if (stateCode >= 50) {
            AppCommon.loginStateCount = 0;
            MainHome.needsReload = false;
            XGPushServer push = new XGPushServer(activity);
            push.initPush("*");
            if (activity instanceof UserAccountSetting) {
                MainTab.selectedTab = 1;
                activity.finish();
            }
        }
        // This check sits outside the success branch, so a SwitchProt host is closed with tab 1
        // selected whatever the state code.
        if(activity instanceof SwitchProt){
            MainTab.selectedTab=1;
            activity.finish();
        }
    }
}
