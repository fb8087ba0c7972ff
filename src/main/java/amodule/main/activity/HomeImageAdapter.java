/*
 * List adapter for MainHome that binds rows through AdapterSimple and changes only how images are
 * hidden.
 */
package amodule.main.activity;

import acore.override.adapter.AdapterSimple;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

class HomeImageAdapter extends AdapterSimple {
    final MainHome home;

    HomeImageAdapter(MainHome home, View parentView, List data, int resource, String[] from, int[] to) {
        super(parentView, data, resource, from, to);
        this.home = home;
    }


    @Override
    public void setViewImage(ImageView imageView, String imageUrl) {
        super.setViewImage(imageView, imageUrl);
        // If the base class hid the image as GONE, it is made INVISIBLE instead, so it keeps its
        // layout space and rows keep their size.
        if (imageView.getVisibility() == View.GONE) {
            imageView.setVisibility(View.INVISIBLE);
        }
    }

}
