/*
 * actionType is fixed at construction and picks the action: 0 calls goQQLogin, 1 calls
 * goWeiXinLogin and 2 calls goSinaLogin, each receiving the clicked view. Any other value makes
 * the click do nothing.
 */
package amodule.user.activity.login;

import android.view.View;

class ThirdPartyLoginClickListener implements View.OnClickListener {
	final UserAccountSetting setting;
	private final int actionType;
	ThirdPartyLoginClickListener(UserAccountSetting setting, int actionType) {
		this.setting = setting;
		this.actionType = actionType;
	}

	@Override
	public void onClick(View v) {
		switch (actionType) {
		case 0:
			setting.goQQLogin(v);
			break;
		case 1:
			setting.goWeiXinLogin(v);
			break;
		case 2:
			setting.goSinaLogin(v);
			break;
		default:
			break;
		}
	}
}
