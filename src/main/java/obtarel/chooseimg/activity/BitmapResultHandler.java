/*
 * Unpacks the map that ImageBitmapLoadTask posts to this Handler and forwards its url and bitmap
 * to the supplied LoadBmpCallBack.
 */
package obtarel.chooseimg.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

/**
 * 异步加载完Bitmap的handler处理
 * 
 */
class BitmapResultHandler extends Handler {
    private final ChooseImage owner;
    private final ChooseImage.LoadBmpCallBack callback;

    BitmapResultHandler(ChooseImage owner, ChooseImage.LoadBmpCallBack callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        // The keys "url" and "bitmap" must match the ones ImageBitmapLoadTask puts. A null bitmap
        // is passed through to the callback unchanged.
        @SuppressWarnings("unchecked")
        HashMap<String, Object> map = (HashMap<String, Object>) msg.obj;
        String url = (String) map.get("url");
        Bitmap bitmap = (Bitmap) map.get("bitmap");
        callback.loadBmpOver(url, bitmap);
    }
}
