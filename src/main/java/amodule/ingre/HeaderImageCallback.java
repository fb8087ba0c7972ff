/*
 * Draws a downloaded bitmap into the detail screen's header image at full window width. Only a
 * flag of at least 50 with a non-null object is drawn; any other result is ignored.
 */
package amodule.ingre;

import acore.tools.ToolsDevice;
import acore.tools.ToolsImage;

import android.content.Context;
import android.graphics.Bitmap;

import obtarel.basic.InternetCallback;

class HeaderImageCallback extends InternetCallback {
    final IngreDetail ingreDetail;

    HeaderImageCallback(IngreDetail detail, Context context) {
        super(context);
        ingreDetail = detail;
    }

    @Override
    public void loaded(int flag, String url, Object object) {
        if (flag >= 50 && object != null) {
            Bitmap bitmap = (Bitmap) object;
            int width = ToolsDevice.getWindowPx(ingreDetail).widthPixels;
            // The height keeps a fixed 752:391 shape using integer division, so a width of 1080
            // gives 1080 * 391 / 752 = 561.
            int height = (width * 391) / 752;
            ToolsImage.setImgViewByWH(ingreDetail.headerImageView, bitmap, width, height, true);
        }
    }
}
