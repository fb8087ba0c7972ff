/*
 * Turns a finished avatar upload into message 1 on UserInfoSetting.handler7. This hands the
 * returned image address to AvatarMessageHandler, which saves it to the profile.
 */
package amodule.user.activity;

import acore.tools.StringManager;

import android.content.Context;
import android.os.Message;

import obtarel.basic.InternetCallback;

import java.util.ArrayList;
import java.util.Map;

class AvatarUploadCallback extends InternetCallback {
	final UserInfoSetting userInfoSetting;

	AvatarUploadCallback(UserInfoSetting setting, Context context) {
		super(context);
		userInfoSetting=setting;
	}

	@Override
	public void loaded(int loadCount, String url, Object object) {
		// Failures send nothing, so the pick in ChooseImage.selectedPaths stays for the next resume.
		if (loadCount >= 50) {
			// The response JSON is read as a list of maps, and only the first map is used.
			ArrayList<Map<String, String>> dataList = StringManager.getListMapByJson(object);
			Message msg = new Message();
			msg.obj = dataList.get(0).get("");
			msg.what = 1;
			userInfoSetting.handler7.sendMessage(msg);
		}
	}
}
