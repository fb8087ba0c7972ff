/*
 * Receives the result of BigImageLoadTask on this Handler's thread and updates ChooseImgShow. A
 * message with what 2 carries the decoded Bitmap, and any other value closes the screen.
 */
package obtarel.chooseimg.activity;

import acore.tools.Tools;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 大图加载异步操作
 * 
 */
class BigImageHandler extends Handler {
    private final ChooseImgShow owner;

    BigImageHandler(ChooseImgShow owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Any what other than 2 is treated as a failed load.
        if (msg.what == 2) {
            owner.loadingLayout.setVisibility(View.GONE);
            Bitmap bitmap = (Bitmap) msg.obj;
            owner.imageView.setImageBitmap(bitmap);
        } else {
            Tools.showToast(owner, "加载大图失败");
            // Sets the shared skipReload flag before finishing, just as ShowCloseClickListener
            // does on a manual close.
            ChooseImage.skipReload = true;
            owner.finish();
        }
    }
}
