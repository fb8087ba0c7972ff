/*
 * Receives the downloaded banner bitmap, passes it with the eQ dimension to
 * ToolsImage.toRoundCorner, and shows the result in the choice-home activity's header image.
 */
package amodule.nous.activity;

import acore.tools.Tools;
import acore.tools.ToolsImage;

import android.content.Context;
import android.graphics.Bitmap;

import obtarel.basic.InternetCallback;

import com.garretix.pregnancy.R;

/**
 * 活动图片加载回调，加载后切圆角显示
 */
class BannerImageCallback extends InternetCallback {
    final ChoiceHomeBannerCallback bannerCallback;

    BannerImageCallback(ChoiceHomeBannerCallback callback, Context context) {
        super(context);
        bannerCallback = callback;
    }

    @Override
    public void loaded(int state, String url, Object returnObj) {
        // States of 50 and above count as success; lower states leave the header image untouched.
        if (state >= 50) {
            // On success the returned object is taken to be a Bitmap.
            Bitmap bitmap = (Bitmap) returnObj;
            int padding = Tools.getDimen(bannerCallback.choiceHomeNous, R.dimen.eQ);
            bitmap = ToolsImage.toRoundCorner(bannerCallback.choiceHomeNous.headerImage.getResources(), bitmap, 1, padding);
            bannerCallback.choiceHomeNous.headerImage.setImageBitmap(bitmap);
        }
    }
}
