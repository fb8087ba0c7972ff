/*
 * Handles the registration response for LoginActivity. Codes of 50 or more store the returned user
 * info and toast 注册成功. Lower codes go to toastFaildRes, and the loading layout is hidden in both
 * cases.
 */
package acore.logic;

import acore.tools.Tools;

import amodule.user.activity.login.LoginActivity;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;

/**
 * describe:注册请求回调
 */

class RegisterCallback extends InternetCallback {
    //页面activity
    private final LoginActivity activity;

    RegisterCallback(Context pAc, LoginActivity activity) {
        super(pAc);
        this.activity = activity;
    }

    @Override
    public void loaded(int stateCode, String urlStr, Object obj) {
        if (stateCode >= 50) {
            LoginManager.saveUserInfo(activity,obj);
            Tools.showToast(activity, "注册成功");
        }
        else
            toastFaildRes(stateCode, true, obj);
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
