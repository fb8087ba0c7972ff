/*
 * Network callback tied to a MyMsgInformSetting screen; its loaded method receives the result
 * flag, the URL and the reply object.
 */
package amodule.user.activity;

import android.content.Context;

import obtarel.basic.InternetCallback;

class MsgSettingCallback extends InternetCallback{
	final MyMsgInformSetting setting;

	MsgSettingCallback(MyMsgInformSetting setting, Context context) {
		super(context);
		this.setting = setting;
	}

	@Override
	public void loaded(int flag, String url, Object returnObj) {
	}
	
}
