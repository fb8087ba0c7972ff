/*
 * Saves the switch's state into the "msgInform" shared store under "informShork", writing "1" when
 * it turns on and "2" when it turns off.
 */
package amodule.user.activity;

import acore.tools.FileManager;
import acore.widget.SwitchButton;

class ShockSwitchListener implements SwitchButton.OnChangeListener {
	final MyMsgInformSetting myMsgInformSetting;

	ShockSwitchListener(MyMsgInformSetting myMsgInformSetting) {
		this.myMsgInformSetting = myMsgInformSetting;
	}

	@Override
	public void onChange(SwitchButton sb, boolean state) {
		FileManager.saveShared(myMsgInformSetting.getApplicationContext(), "msgInform", "informShork", state ? "1" : "2");
	}
}
