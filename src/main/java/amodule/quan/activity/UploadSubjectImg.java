/*
 * Uploads one local image by POSTing its path under a single form key the moment the object is
 * constructed, starting in the UPLOAD state with a default failure message already set. Each call
 * to uploadImg counts one more attempt in uploadCount and hands this object to a new
 * UploadCallback, which receives the network result.
 */
package amodule.quan.activity;

import com.xh.network.ReqInternet;

import java.util.LinkedHashMap;

public class UploadSubjectImg {
    public enum UpUsbImgState {UPLOAD, FAIL, SUCCES}

    String imagePath;
    ReqInternet.InternetCallback callback;
    int uploadCount = 0;
    public int maxRetries = 3;
    public UpUsbImgState state;
    public String resultUrl;
    public String failMessage;

    public UploadSubjectImg(String imagePath, ReqInternet.InternetCallback callback) {
        this.imagePath = imagePath;
        this.callback = callback;
        state = UpUsbImgState.UPLOAD;
        failMessage = "图片上传失败,请重试";
        uploadImg();
    }

    public void uploadImg() {
        // The count goes up before the request is sent, so the first upload leaves it at 1.
        uploadCount += 1;
        LinkedHashMap<String, String> mMapUploadImg = new LinkedHashMap<>();
        mMapUploadImg.put("uploadImg_imgs_1", imagePath);
        ReqInternet.doPost("http://api.app.example/communal/upload/imgs/", mMapUploadImg, new UploadCallback(this));
    }

}
