/*
 * Rebuilds ChooseImageFolder's list adapter when msgLoaded arrives. Other message codes are
 * ignored.
 */
package obtarel.chooseimg.activity;

import android.os.Handler;
import android.os.Message;

/**
 * 异步操作完成
 * 
 */
class FolderRefreshHandler extends Handler {
    private final ChooseImageFolder owner;

    FolderRefreshHandler(ChooseImageFolder owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == owner.msgLoaded) {
            owner.initAdapter();
        }
    }
}
