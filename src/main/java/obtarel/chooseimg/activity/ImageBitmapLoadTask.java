/*
 * Decodes one thumbnail for ChooseImage and posts it with its url to the given Handler. The pair
 * travels as a HashMap in Message.obj, which is the format BitmapResultHandler unpacks.
 */
package obtarel.chooseimg.activity;

import acore.tools.ToolsImage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.garretix.pregnancy.R;

import java.util.HashMap;

/**
 * 根据imgUrl加载Bitmap
 * 
 */
class ImageBitmapLoadTask implements Runnable {
    private final String url;
    private final int width;
    private final int height;
    private final Handler handler;
    private final ChooseImage owner;

    ImageBitmapLoadTask(ChooseImage owner, String url, int width, int height, Handler handler) {
        this.owner = owner;
        this.url = url;
        this.width = width;
        this.height = height;
        this.handler = handler;
    }

    @Override
    public void run() {
        Bitmap bitmap;
        // This fixed marker string is not a file path. It selects the bundled R.drawable.sq
        // resource instead of decoding a file.
        if (url.equals("efeafaehtczerebjafe3faefffcadef")) {
            bitmap = BitmapFactory.decodeResource(owner.getResources(), R.drawable.sq);
        } else {
            // Ordinary paths are decoded with the requested width and height.
            bitmap = ToolsImage.imgPathToBitmap(url, width, height, true);
        }
        Message message = new Message();
        // The url travels with the bitmap so the receiver can find the grid cell tagged with it.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("url", url);
        map.put("bitmap", bitmap);
        message.obj = map;
        handler.sendMessage(message);
    }
}
