/*
 * Handles the reply for one image upload started by UploadSubjectImg.uploadImg. A flag of 50 or
 * more stores the returned id and marks success; a lower flag posts again while uploadCount is
 * below maxUploadRetries, and after that stores the reply text and marks failure. Success and
 * final failure both report to the image's own callback with its path.
 */
package amodule.quan.activity.uploadSubject;

import acore.tools.StringManager;

import android.content.Context;

import obtarel.basic.InternetCallback;

import java.util.ArrayList;
import java.util.Map;

class ImgUploadCallback extends InternetCallback {
	final UploadSubjectImg img;

	ImgUploadCallback(UploadSubjectImg uploadSubjectImg, Context ctx) {
		super(ctx);
		img = uploadSubjectImg;
	}

	@Override
	public void loaded(int flag, String url, Object returnObj) {
		if (flag >= 50) {
			ArrayList<Map<String, String>> maps = StringManager.getListMapByJson(returnObj);
			img.uploadedImgId = maps.get(0).get("");
			img.state = UploadSubjectImg.UpUsbImgState.SUCCES;
			img.callback.loaded(flag, img.imagePaths, returnObj);
		} else if (img.uploadCount < img.maxUploadRetries) {
			img.uploadImg(this.context);
		} else {
			img.errorMessage = returnObj.toString();
			img.state = UploadSubjectImg.UpUsbImgState.FAIL;
			img.callback.loaded(flag, img.imagePaths, returnObj);
		}
	}
}
