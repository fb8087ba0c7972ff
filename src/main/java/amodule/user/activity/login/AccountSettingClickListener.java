/*
 * Click handler that asks the shared UserAccountSetting to request third-party account info; the
 * clicked view is not used.
 */
package amodule.user.activity.login;

import android.view.View;

/**
 * 监听点击事件
 */
class AccountSettingClickListener implements View.OnClickListener {
	final UserAccountSetting setting;

	AccountSettingClickListener(UserAccountSetting setting) {
		this.setting = setting;
	}

	@Override
	public void onClick(View v) {
		setting.requestThirdInfo();
	}
}
