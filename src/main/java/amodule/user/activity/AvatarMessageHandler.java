/*
 * Runs as the callback of UserInfoSetting.handler7. Message 1, sent by AvatarUploadCallback with
 * the uploaded image's address, is posted as the new profile image, and AvatarSaveCallback handles
 * the reply.
 */
package amodule.user.activity;

import acore.tools.StringManager;

import android.os.Handler;
import android.os.Message;

import obtarel.basic.ReqInternet;
import obtarel.chooseimg.activity.ChooseImage;

import java.util.LinkedHashMap;

class AvatarMessageHandler implements Handler.Callback {
	final UserInfoSetting userInfoSetting;

	AvatarMessageHandler(UserInfoSetting avatarHandlerElement) {
		userInfoSetting = avatarHandlerElement;
	}

	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			String imgUrl = msg.obj.toString();
			LinkedHashMap<String, String> paramHashMap = new LinkedHashMap<>();
			paramHashMap.put("type", "img");
			paramHashMap.put("p1", imgUrl);
			ReqInternet.in().doPost(StringManager.setUserDataUrl, paramHashMap, new AvatarSaveCallback(this, userInfoSetting));

			// Clearing the picked paths here stops UserInfoSetting.onResume, which uploads again
			// on every resume while a path is still held.
			ChooseImage.selectedPaths.clear();
			break;

		}
		// Returning false lets the Handler's own handleMessage run as well; message codes other
		// than 1 are ignored.
		return false;
	}
}
