/*
 * Ignores the result code and the response, and on any completion saves user state 1 with two
 * empty strings through AppCommon.
 */
package amodule.main.activity;

import acore.logic.AppCommon;

import android.content.Context;

import obtarel.basic.InternetCallback;

class UserStateCallback extends InternetCallback
{
    final MainHome mainHome;
    
    UserStateCallback(MainHome mainhome, Context context)
    {
        super(context);
        mainHome = mainhome;
    }
    @Override
    public void loaded(int i, String s, Object obj)
    {
        AppCommon.saveUserState(1, "", "");
    }
}
