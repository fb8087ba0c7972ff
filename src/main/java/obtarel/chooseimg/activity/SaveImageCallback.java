package obtarel.chooseimg.activity;

import acore.tools.Tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.provider.MediaStore;

import obtarel.basic.InternetCallback;

/**
 * 保存图片的回调函数
 */
class SaveImageCallback extends InternetCallback {
    private final ImgWallActivity owner;

    SaveImageCallback(ImgWallActivity owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void loaded(int code, String url, Object obj) {
        // obj is cast to Bitmap and inserted into the gallery with an empty title and description,
        // then a toast is shown once the insert succeeds.
        if (!(obj instanceof Bitmap)) return;
        Bitmap bitmap = (Bitmap) obj;
        String saved = MediaStore.Images.Media.insertImage(owner.getContentResolver(), bitmap, "", "");
        if (saved != null) Tools.showToast(owner, "图片已保存");
    }
}
