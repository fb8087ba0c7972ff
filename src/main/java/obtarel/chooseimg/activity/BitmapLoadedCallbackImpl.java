/*
 * Callback that puts a freshly loaded thumbnail into the grid cell tagged with its url and records
 * it in ChooseImage's shared bitmapCache.
 */
package obtarel.chooseimg.activity;

import acore.logic.RecycleBitmap;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * 加载图片回调方法
 * 
 */
class BitmapLoadedCallbackImpl implements ChooseImage.LoadBmpCallBack {
    private final ChooseImage owner;

    BitmapLoadedCallbackImpl(ChooseImage owner) {
        this.owner = owner;
    }

    @Override
    public void loadBmpOver(String url, Bitmap bitmap) {
        ImageView imgView = (ImageView) owner.gridView.findViewWithTag(url);
        // A null view means no cell currently carries this url as its tag, so the bitmap is
        // neither shown nor cached.
        if (imgView != null) {
            imgView.setImageBitmap(bitmap);
            ChooseImage.bitmapCache.put(url, bitmap);
            // Caching happens only after display. The cache is then passed to RecycleBitmap with
            // the values 100 and 50.
            RecycleBitmap.recycleMapCache(ChooseImage.bitmapCache, 100, 50);
        }
    }
}
