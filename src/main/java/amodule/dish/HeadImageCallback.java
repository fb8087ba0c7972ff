/*
 * Rounds the corners of a downloaded head image and shows it in the classify screen's headView. A
 * failed load leaves the view unchanged.
 */
package amodule.dish;

import acore.tools.Tools;
import acore.tools.ToolsImage;

import android.content.Context;
import android.graphics.Bitmap;

import obtarel.basic.InternetCallback;

import com.garretix.pregnancy.R;

/**
 * 头像加载回调
 */
class HeadImageCallback extends InternetCallback {
    final DishClassifyActivityCallback header;

    HeadImageCallback(DishClassifyActivityCallback header, Context context) {
        super(context);
        this.header = header;
    }

    @Override
    public void loaded(int i, String s, Object o) {
        // Only codes of 50 and above reach the cast, so o is handled as a Bitmap only on success.
        if (i >= 50) {
            int px = Tools.getDimen(header.classify, R.dimen.eQ);
            Bitmap bitmap = ToolsImage.toRoundCorner(header.classify.headView.getResources(), (Bitmap) o, 1, px);
            header.classify.headView.setImageBitmap(bitmap);
        }
    }
}
