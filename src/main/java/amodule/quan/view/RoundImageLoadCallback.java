/*
 * Network callback that rounds the corners of a loaded bitmap and sets it on an ImageView. The
 * view is used only if its tag still equals the loaded URL, so a view already rebound to another
 * URL ignores late results. The corner type also picks the sizing.
 */
package amodule.quan.view;

import acore.tools.Tools;
import acore.tools.ToolsDevice;
import acore.tools.ToolsImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import obtarel.basic.InternetCallback;

import com.garretix.pregnancy.R;

class RoundImageLoadCallback extends InternetCallback {
    final BarSubjectFloorOwner owner;
    private final ImageView imageView;
    private final int cornerType;

    RoundImageLoadCallback(final BarSubjectFloorOwner owner, Context context, ImageView img,int cornerType) {
        super(context);
        this.owner = owner;
        this.imageView = img;
        this.cornerType = cornerType;
    }
    public void loaded(int what, String url, Object obj) {
        if (what >= 50) {
            ImageView img = null;
            // The view's tag must be set before the load starts, since it is compared directly
            // with the URL.
            if (imageView.getTag().equals(url)) {
                img = imageView;
            }
            if (img != null) {
                if (obj != null) {
                    img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // obj is expected to be a Bitmap when the load succeeds; the rounding uses
                    // radius argument 1 with the given corner type.
                    Bitmap b = ToolsImage.toRoundCorner(
                            imageView.getResources(), (Bitmap) obj, 1,cornerType);
                    // Corner type 0 sizes the image to the screen width minus twice the R.dimen.f
                    // margin, e.g. 1080 px wide with a 30 px margin gives 1020; any other type
                    // passes 0 for both sizes.
                    if(cornerType==0){
                        ToolsImage.setImgViewByWH(img,b,ToolsDevice.getWindowPx(owner.activity).widthPixels-Tools.getDimen(owner.activity, R.dimen.f)*2,0,false);
                    }else{
                        ToolsImage.setImgViewByWH(img,b,0,0,false);
                    }
                }
            }
        }
    }

}
