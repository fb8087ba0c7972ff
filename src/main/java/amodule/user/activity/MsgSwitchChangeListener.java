/*
 * Reacts to the new-message switch: it saves the state under "newMSG", sets newMsgState to "1"
 * when on or "2" when off, and shows or hides the detail layout to match.
 */
package amodule.user.activity;

import acore.widget.SwitchButton;

import android.view.View;

class MsgSwitchChangeListener implements SwitchButton.OnChangeListener{
	final MyMsgInformSetting setting;

	MsgSwitchChangeListener(MyMsgInformSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onChange(SwitchButton sb, boolean state) {
		setting.saveSwitchState(state,"newMSG");
		if(!state){
			setting.newMsgState = "2";
			setting.msgDetailLayout.setVisibility(View.GONE);
		}else{
			setting.newMsgState = "1";
			setting.msgDetailLayout.setVisibility(View.VISIBLE);
		}
	}
	
}
