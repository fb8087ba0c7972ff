/*
 * Puts a downloaded Bitmap into the given ImageView when the result code is 50 or more and the
 * object is not null; otherwise the view keeps whatever image it had.
 */
package amodule.main.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import obtarel.basic.InternetCallback;

class SetImageCallback extends InternetCallback
{
    final MainHome mainHome;
    private final ImageView iView;
    
    SetImageCallback(MainHome mainhome, Context context, ImageView imageview)
    {
        super(context);
        mainHome = mainhome;
        iView = imageview;
    }
    @Override
    public void loaded(int i, String s, Object obj)
    {
        if (i >= 50 && obj != null)
        {
            iView.setImageBitmap((Bitmap)obj);
        }
    }
}
