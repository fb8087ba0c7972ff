/*
 * Callback that puts a downloaded bitmap into one ImageView of MainSurprised.
 */
package amodule.main.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import obtarel.basic.InternetCallback;

class SurprisedImageCallback extends InternetCallback {
    final MainSurprised surprised;
    private final ImageView imageView;

    SurprisedImageCallback(MainSurprised surprised, Context context, ImageView imageView) {
        super(context);
        this.surprised = surprised;
        this.imageView = imageView;
    }

    @Override
    public void loaded(int flag, String url,
                       Object o) {
        // Only a success flag with a non-null result changes the view; a failure keeps the old
        // image and shows no message.
        if (flag >= 50) {
            if (o != null)
                imageView.setImageBitmap((Bitmap) o);
        }
    }
}
