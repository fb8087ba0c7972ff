/*
 * Runnable that loads the image named by the owner's "url" intent extra and posts the outcome to
 * owner.handler9 as a Message. Network URLs are fetched through ReqInternet with "cache". Anything
 * else is treated as a file path and decoded with the screen width and height.
 */
package obtarel.chooseimg.activity;

import acore.tools.ToolsImage;

import android.graphics.Bitmap;
import android.os.Message;

import obtarel.basic.ReqInternet;

/**
 * 加载大图
 * 
 */
class BigImageLoadTask implements Runnable {
    private final ChooseImgShow owner;

    BigImageLoadTask(ChooseImgShow owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Bitmap bitmap;
        Message msg = new Message();
        // Starts as success (2). Only a missing extra or a failed download switches it to 0.
        msg.what = 2;
        if (owner.getIntent() != null && owner.getIntent().getExtras() != null && owner.getIntent().getExtras().get("url") != null) {
            String url = owner.getIntent().getExtras().get("url").toString();
            if (url.indexOf("http") == 0) {
                bitmap = ReqInternet.in().loadImageFromUrl(url, null, "cache");
                if (bitmap == null) {
                    msg.what = 0;
                } else {
                    msg.obj = bitmap;
                }
            } else {
                bitmap = ToolsImage.imgPathToBitmap(owner.getIntent().getExtras().get("url").toString(), owner.screenWidth, owner.screenHeight,
                        false);
                msg.obj = bitmap;
            }
        } else {
            msg.what = 0;
        }
        // Reached on every path, so the handler gets exactly one message per run.
        owner.handler9.sendMessage(msg);
    }
}
