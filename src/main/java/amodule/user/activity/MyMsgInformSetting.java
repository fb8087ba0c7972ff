/*
 * Settings screen for message notifications. Four switches take their starting state from shared
 * storage under MSG_INFORM_KEY, and each hands changes to its own listener. saveSwitchState stores
 * a change locally. setMsgInform also posts it to the server when logged in, with
 * MsgSettingCallback handling the reply.
 */
package amodule.user.activity;

import acore.logic.LoginManager;
import acore.override.activity.AllActivity;
import acore.tools.FileManager;
import acore.tools.StringManager;
import acore.widget.SwitchButton;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

/**
 * 消息设置：新消息提醒（关掉时隐藏其余各项）、赞的提醒、声音、振动。
 * 各项存在msgInform里，"1"开、"2"关；推送（XGPushServer）按它决定弹不弹通知、响不响铃、振不振动。
 */
public class MyMsgInformSetting extends AllActivity {

	/** 新消息提醒打开时才显示的各项 */
	LinearLayout msgDetailLayout;
	/** 新消息提醒、赞的提醒："1"开，"2"关 */
	String newMsgState, zanState;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity("消息设置", 2, 0, R.layout.cO, R.layout.c_user_msg_inform_setting);
		msgDetailLayout = (LinearLayout) findViewById(R.id.ll_msg_detail);
		// 没存过时与XGPushServer一致：新消息和赞默认提醒，声音和振动存了"1"才有
		newMsgState = "2".equals(loadState("newMSG")) ? "2" : "1";
		zanState = "2".equals(loadState("zan")) ? "2" : "1";
		initSwitch(R.id.sb_new_msg, "1".equals(newMsgState), new MsgSwitchChangeListener(this));
		initSwitch(R.id.sb_zan, "1".equals(zanState), new ZanSwitchListener(this));
		initSwitch(R.id.sb_inform_sing, "1".equals(loadState("informSing")), new InformSingSwitchListener(this));
		initSwitch(R.id.sb_inform_shock, "1".equals(loadState("informShork")), new ShockSwitchListener(this));
		msgDetailLayout.setVisibility("1".equals(newMsgState) ? View.VISIBLE : View.GONE);
	}

	private String loadState(String key) {
		// The loaded value is compared as text, so any stored value other than the one checked for
		// falls back to the default chosen in onCreate.
		return FileManager.loadShared(this, FileManager.MSG_INFORM_KEY, key).toString();
	}

	private void initSwitch(int id, boolean checked, SwitchButton.OnChangeListener listener) {
		SwitchButton switchButton = (SwitchButton) findViewById(id);
		// The state is set before the listener is attached, so restoring it on open does not save
		// or post anything.
		switchButton.setChecked(checked);
		switchButton.setOnChangeListener(listener);
	}

	/**
	 * 保存开关状态：开"1"，关"2"
	 */
	void saveSwitchState(boolean state, String key) {
		FileManager.saveShared(getApplicationContext(), FileManager.MSG_INFORM_KEY, key, state ? "1" : "2");
	}

	/**
	 * 保存开关状态，登录时同时发给服务端
	 */
	void setMsgInform(boolean state, String key) {
		saveSwitchState(state, key);
		if (LoginManager.isLogin()) {
			// The key goes in p1 and the same "1"/"2" value in p2. For example, turning zan off
			// posts type=msgInform&p1=zan&p2=2.
			String params = "type=msgInform&p1=" + key + "&p2=" + (state ? "1" : "2");
			ReqInternet.in().doPost(StringManager.setUserDataUrl, params, new MsgSettingCallback(this, this));
		}
	}
}
