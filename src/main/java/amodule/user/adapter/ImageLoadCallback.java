/*
 * Finishes an image download for a message row. It rounds the bitmap's corners and sizes it into
 * the target view, using scale type, corner, width, height and zoom settings read from the
 * adapter.
 */
package amodule.user.adapter;

import acore.tools.Tools;
import acore.tools.ToolsImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import obtarel.basic.InternetCallback;

import com.garretix.pregnancy.R;

class ImageLoadCallback extends InternetCallback {
    final AdapterMainMsg adapter;
    private final ImageView targetView;

    ImageLoadCallback(AdapterMainMsg adapter, Context context, ImageView targetView) {
        super(context);
        this.adapter = adapter;
        this.targetView = targetView;
    }

    @Override
    public void loaded(int flag, String url, Object imgRes) {
        // Flags of 50 and above count as success; lower flags are ignored.
        if (flag >= 50) {

            // 只处理仍属于该视图的图片
            ImageView imageView = null;
            // The view's tag holds the URL it currently expects, so a recycled view now showing
            // another row no longer matches and the late result is dropped. A null tag throws.
            if (this.targetView.getTag().equals(url)) {
                imageView = this.targetView;
            }
            if (imageView == null || imgRes == null)
                return;

            imageView.setScaleType(adapter.scaleType);
            // The rounding radius depends on the view id: a fixed 500 for one id, a dimension
            // resource for another, and the adapter's roundImgPixels otherwise. The rounded bitmap
            // is then sized with the adapter's width, height and zoom.
            ToolsImage.setImgViewByWH(imageView, imageView.getId() == R.id.jM ?
                    (ToolsImage.toRoundCorner(imageView.getResources(), (Bitmap) imgRes, this.adapter.roundCorner, 500)) :
                    imageView.getId() == R.id.mf ?
                            (ToolsImage.toRoundCorner(imageView.getResources(), (Bitmap) imgRes, this.adapter.roundCorner, Tools.getDimen(AdapterMainMsg.context, R.dimen.e))) :
                            ToolsImage.toRoundCorner(imageView.getResources(), (Bitmap) imgRes, this.adapter.roundCorner, this.adapter.roundImgPixels),
                    this.adapter.imageWidth, this.adapter.imageHeight, this.adapter.imgZoom);
        }
    }
}
