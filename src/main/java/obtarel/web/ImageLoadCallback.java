/*
 * Receives a downloaded image for ShowWeb and shows it in the activity's imageView with rounded
 * corners, using the radius from R.dimen.round_corner_radius.
 */
package obtarel.web;

import acore.tools.Tools;
import acore.tools.ToolsImage;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;

import obtarel.basic.InternetCallback;

import com.garretix.pregnancy.R;

class ImageLoadCallback extends InternetCallback {
   final ShowWeb web;

   ImageLoadCallback(ShowWeb web, Context context) {
      super(context);
      this.web = web;
   }

   public void loaded(int flag, String url, Object data) {
      // Flags below 50 are failures, and the image view is left unchanged.
      if(flag < 50) return;
      Resources resources = this.web.imageView.getResources();
      // On success the payload must be a Bitmap; any other type fails at this cast.
      Bitmap bitmap = (Bitmap)data;
      this.web.imageView.setImageBitmap(ToolsImage.toRoundCorner(resources, bitmap, 1, Tools.getDimen(this.web, R.dimen.round_corner_radius)));
   }
}
