/*
 * Shows a downloaded bitmap with rounded corners in the given ImageView once the load reports a
 * status of 50 or more.
 */
package amodule.search.view;

import acore.tools.ToolsDevice;
import acore.tools.ToolsImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import obtarel.basic.InternetCallback;

class DishImageCallback
        extends InternetCallback {
    private final ImageView image;
    final SearchDish dish;

    DishImageCallback(SearchDish dish, Context context, ImageView image) {
        super(context);
        this.dish = dish;
        this.image = image;
    }

    public void loaded(int status, String text, Object data) {
        // On a lower status the view is left unchanged and keeps its current visibility.
        if (status >= 50) {
            // data must be a Bitmap here, or the cast throws.
            image.setImageBitmap(ToolsImage.toRoundCorner(image.getResources(), (Bitmap) data, 1, ToolsDevice.dp2px(dish.activity, 500.0F)));
            image.setVisibility(View.VISIBLE);
        }
    }
}
