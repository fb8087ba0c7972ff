/*
 * Handles the result of the dish's top image download. On success it shows the image and a blurred
 * copy, then marks the image as loaded for the reveal step. On failure it falls back to a
 * placeholder resource.
 */
package amodule.dish;

import acore.tools.ToolsDevice;
import acore.tools.ToolsImage;

import android.content.Context;
import android.graphics.Bitmap;

import obtarel.basic.InternetCallback;

import java.io.InputStream;

/**
 * 图片加载回调，用于模糊效果处理
 */
class BlurImageCallback extends InternetCallback {
    final DishDetail detail;

    BlurImageCallback(DishDetail detail, Context context) {
        super(context);
        this.detail = detail;
    }

    @Override
    public void loaded(int i, String s, Object o) {
        Bitmap bitmap;
        // Codes of 50 or above count as success. Only this branch sets hasLoaded and sends message
        // 2; the placeholder branch does neither.
        if (i >= 50) {
            bitmap = (Bitmap) o;
            Bitmap blurBitmap = ToolsImage.BoxBlurFilter(bitmap, 8, 8, 5);
            detail.backButton2.setImageBitmap(blurBitmap);
            detail.hasLoaded = true;
            detail.messageHandler.sendEmptyMessage(2);
        } else {
            InputStream is = detail.topImage.getResources().openRawResource(detail.placeholderRes);
            bitmap = ToolsImage.inputStreamTobitmap(is);
        }
        if (bitmap != null) {
            detail.topImage.setImageBitmap(bitmap);
            // The height is two thirds of the window width, so a screen 1080 px wide gives 720 px.
            detail.topImage.getLayoutParams().height = ToolsDevice.getWindowPx(detail).widthPixels * 2 / 3;
        }
    }
}
