/*
 * Finishes a remote image load started by AdapterSimple, applying the adapter's rounding, size and
 * scale settings as they stand when the bitmap arrives.
 */
package acore.override.adapter;

import acore.tools.ToolsImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import obtarel.basic.InternetCallback;

public class ImageLoadCallback extends InternetCallback {
    private final ImageView imageView;
    final AdapterSimple owner;

    public ImageLoadCallback(AdapterSimple owner, Context context, ImageView imageView) {
        super(context);
        this.owner = owner;
        this.imageView = imageView;
    }

    @Override // obtarel.basic.InternetCallback
    public void loaded(int urlCode, String urlStr, Object bitmap) {
        // Codes below 50 are ignored. The tag comparison drops a result whose view has since been
        // bound to another URL or had its tag cleared.
        if (urlCode >= 50 && this.imageView.getTag().equals(urlStr)) {
            if (this.imageView != null && bitmap != null) {
                this.imageView.setScaleType(this.owner.scaleType);
                Bitmap tempBitmap = ToolsImage.toRoundCorner(this.imageView.getResources(), (Bitmap) bitmap, this.owner.roundCorner, this.owner.roundImgPixels);
                ToolsImage.setImgViewByWH(this.imageView, tempBitmap, this.owner.imageWidth, this.owner.imageHeight, this.owner.cropToFit);
                // Adds a 300 ms fade-in only while the adapter's flag is set, so images arriving
                // within 100 ms after a notify appear without it.
                if (this.owner.skipNextNotify) {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                    alphaAnimation.setDuration(300);
                    this.imageView.setAnimation(alphaAnimation);
                }
            }
        }
    }
}
