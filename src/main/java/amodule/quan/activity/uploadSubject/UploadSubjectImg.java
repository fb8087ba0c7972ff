/*
 * Holds one image's upload state and drives its upload. uploadImg posts the file path to the image
 * upload URL with an ImgUploadCallback, which sets state and then uploadedImgId or errorMessage,
 * and which calls uploadImg again until uploadCount reaches maxUploadRetries.
 */
package amodule.quan.activity.uploadSubject;

import acore.tools.StringManager;

import android.content.Context;

import obtarel.basic.InternetCallback;
import obtarel.basic.ReqInternet;

import java.util.LinkedHashMap;

public class UploadSubjectImg {
	public  String uploadedImgId;
	public int maxUploadRetries = 3;
	int uploadCount = 0;
	String imagePaths;
	InternetCallback callback;
	public String errorMessage;
	public enum UpUsbImgState{UPLOAD, FAIL, SUCCES}
	public UpUsbImgState state;

	public UploadSubjectImg(String imgsPaths, InternetCallback callback) {
		this.imagePaths = imgsPaths;
		this.callback = callback;
		state = UpUsbImgState.UPLOAD;
		// errorMessage starts as a generic failure text and is replaced by the server reply only
		// on final failure.
		errorMessage = "图片上传失败,请重试";
	}

	public void uploadImg(Context context){
		// The count is raised before posting, so uploadCount always equals the number of posts
		// made for this image.
		uploadCount++;
		final LinkedHashMap<String, String> fileMap = new LinkedHashMap<String, String>();
		fileMap.put("uploadImg_imgs_1", imagePaths);
		ReqInternet.in().doPost(StringManager.uploadImgsUrl, fileMap, new ImgUploadCallback(this, context));
	}
}
