/*
 * Handles the account-info reply for UserAccountSetting. When the flag is 50 or more, it parses
 * the reply into a list of string maps and passes the tel, is_pwd and thirds values of the first
 * entry to the matching update methods, then hides the loading layout.
 */
package amodule.user.activity.login;

import acore.tools.StringManager;

import android.content.Context;
import android.view.View;

import obtarel.basic.InternetCallback;

import java.util.ArrayList;
import java.util.Map;

class AccountInfoCallback extends InternetCallback {
	final UserAccountSetting setting;

	AccountInfoCallback(UserAccountSetting setting, Context context) {
		super(context);
		this.setting = setting;
	}

	@Override
	public void loaded(int flag, String url, Object returnObj) {
		// 50 及以上表示请求成功
		if (flag >= 50) {
			ArrayList<Map<String, String>> data = StringManager
					.getListMapByJson(returnObj);
			// An empty list leaves the phone, password and bind states unchanged, and any entries
			// after the first are ignored.
			if (data.size() > 0) {
				Map<String, String> map = data.get(0);
				String phone_number = map.get("tel");
				setting.updatePhoneState(phone_number);
				
				String has_password = map.get("is_pwd");
				setting.updatePasswordState(has_password);
				
				String binds = map.get("thirds");
				setting.updateBindState(binds);
			}
		}
		// Hidden also after a failed or empty answer, so the settings stay usable.
		setting.loadingLayout.setVisibility(View.GONE);
	}
}
