/*
 * Draws a downloaded bitmap into a chosen ImageView, sized to the window width. Results with a
 * flag below 50 or a null object leave the view untouched.
 */
package amodule.ingre;

import acore.tools.ToolsDevice;
import acore.tools.ToolsImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import obtarel.basic.InternetCallback;

class ImageLoadCallback extends InternetCallback {
    final IngreDetail ingreDetail;
    private final ImageView imageView;

    ImageLoadCallback(IngreDetail detail, Context context, ImageView view) {
        super(context);
        ingreDetail = detail;
        imageView = view;
    }

    @Override
    public void loaded(int flag, String url, Object object) {
        if (flag >= 50 && object != null) {
            Bitmap bitmap = (Bitmap) object;
            int width = ToolsDevice.getWindowPx(ingreDetail).widthPixels;
            // The width-to-height ratio is fixed at 752:391 and integer division drops the
            // remainder; for example, a width of 720 gives 720 * 391 / 752 = 374.
            int height = (width * 391) / 752;
            ToolsImage.setImgViewByWH(imageView, bitmap, width, height, true);
        }
    }
}
