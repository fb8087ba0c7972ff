/*
 * Passes each switch change to setMsgInform with the "zan" type, then records it in zanState as
 * "1" for on or "2" for off.
 */
package amodule.user.activity;

import acore.widget.SwitchButton;

class ZanSwitchListener implements SwitchButton.OnChangeListener {
	final MyMsgInformSetting myMsgInformSetting;

	ZanSwitchListener(MyMsgInformSetting myMsgInformSetting) {
		this.myMsgInformSetting = myMsgInformSetting;
	}

	@Override
	public void onChange(SwitchButton sb, boolean state) {
		myMsgInformSetting.setMsgInform(state, "zan");
		if (state) {
			myMsgInformSetting.zanState = "1";
		} else {
			myMsgInformSetting.zanState = "2";
		}
	}
}
