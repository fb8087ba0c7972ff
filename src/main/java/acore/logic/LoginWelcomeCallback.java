/*
 * Handles the login response for LoginActivity. State codes of 50 or more store the returned user
 * info, unless a user is already logged in, and then show a welcome toast. Lower codes go to
 * toastFaildRes. The loading layout is hidden in both cases.
 */
package acore.logic;

import acore.tools.Tools;

import amodule.user.activity.login.LoginActivity;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;

/**
 * describe:登录请求回调
 */

class LoginWelcomeCallback extends InternetCallback {
    //页面activity
    private final LoginActivity activity;

    LoginWelcomeCallback(Context pAc, LoginActivity activity) {
        super(pAc);
        this.activity = activity;
    }

    @Override
    public void loaded(int stateCode, String urlStr, Object obj) {
        if (stateCode >= 50) {
            if (!LoginManager.isLogin()) {
                LoginManager.saveUserInfo(activity,obj);
                // An empty nickname gives the toast 欢迎回来！ with nothing in between, and a null
                // nickname shows no toast.
                if(LoginManager.userInfo.get("nickName")!=null){
                    Tools.showToast(activity, "欢迎" + (LoginManager.userInfo.get("nickName").length()==0?"":LoginManager.userInfo.get("nickName")) + "回来！");
                }
            }
        }
        else
            toastFaildRes(stateCode, true, obj);
        activity.loadingLayout.setVisibility(View.GONE);
    }
}
