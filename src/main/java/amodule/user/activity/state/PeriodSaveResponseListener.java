package amodule.user.activity.state;

import acore.logic.AppCommon;
import acore.tools.FileManager;

import amodule.main.activity.MainHome;

import android.content.Context;

import obtarel.basic.InternetCallback;

class PeriodSaveResponseListener extends InternetCallback {
	final PeriodSetting owner;

	PeriodSaveResponseListener(PeriodSetting _owner, Context context) {
		super(context);
		owner = _owner;
	}

	@Override
	public void loaded(int flag, String url, Object returnObj) {
		if (flag >= 50) {
			// Saved: the state becomes 备孕 (1), later saves count as "mine", and the home reloads.
			FileManager.saveShared(owner, "appInfo", "once_init_data", "true");
			AppCommon.saveUserState(1, "", "");
			MainHome.isLoading = true;
			owner.setResult(911);
			owner.finish();
		} else {
			toastFaildRes(flag, true, returnObj);
			// The button was disabled for the request; enable it again so the user can retry.
			owner.saveButton.setEnabled(true);
		}
	}
}
