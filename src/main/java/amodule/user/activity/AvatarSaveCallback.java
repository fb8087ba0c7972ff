/*
 * Handles the reply to saving the new avatar address. Success reloads the profile and shows a
 * toast; failure shows the error toast built from the response.
 */
package amodule.user.activity;

import acore.tools.Tools;

import android.content.Context;

import obtarel.basic.InternetCallback;

class AvatarSaveCallback extends InternetCallback {
	final AvatarMessageHandler handler;

	AvatarSaveCallback(AvatarMessageHandler handlerElement, Context context) {
		super(context);
		handler = handlerElement;
	}

	@Override
	public void loaded(int loadCount, String url, Object object) {
		if (loadCount >= 50) {
			handler.userInfoSetting.loadUserInfo(true);
			Tools.showToast(handler.userInfoSetting.getApplicationContext(), "修改成功");
		} else {
			toastFaildRes(loadCount, true, object);
		}
	}
}
