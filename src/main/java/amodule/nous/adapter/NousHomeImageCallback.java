/*
 * Completes an image request started by AdapterNousHome. On success it checks that the ImageView
 * is still waiting for this URL. It then rounds the bitmap's corners and sizes it with the
 * adapter's width, height and crop settings. It fades the image in when the adapter's
 * skipNextNotify flag is set.
 */
package amodule.nous.adapter;

import acore.tools.ToolsImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import obtarel.basic.InternetCallback;

/**
 * 列表图片加载完成后设置到控件
 */
class NousHomeImageCallback extends InternetCallback {

    final AdapterNousHome home;
    private final ImageView imageView;

    NousHomeImageCallback(AdapterNousHome adapter, Context context, ImageView view) {
        super(context);
        home = adapter;
        imageView = view;
    }

    @Override
    public void loaded(int state, String url, Object returnObj) {
        if (state >= 50) {
            // 控件已被复用到其他地址时不再设置
            ImageView v = imageView.getTag().equals(url) ? imageView : null;
            Bitmap bitmap = (Bitmap) returnObj;
            if (v == null) return;
            // A null result is dropped as well.
            if (returnObj == null) return;
            v.setScaleType(ImageView.ScaleType.FIT_XY);
            bitmap = ToolsImage.toRoundCorner(v.getResources(), bitmap, 1, 4);
            ToolsImage.setImgViewByWH(v, bitmap, home.imageWidth, home.imageHeight, home.cropToFit);
            if (home.skipNextNotify) {
                // The fade runs from fully transparent to opaque over 300 ms.
                AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
                aa.setDuration(300);
                v.setAnimation(aa);
            }
        }
    }
}
