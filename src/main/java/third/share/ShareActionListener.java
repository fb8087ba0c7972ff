/*
 * Turns each share outcome into a Message posted to the shared BarShare.handler, with what set to
 * 1 for complete, 2 for error and 3 for cancel, and obj set to the platform name. The handler
 * reads these codes, so they must stay in step with it.
 */
package third.share;

import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 分享结果回调
 */
class ShareActionListener implements PlatformActionListener {

    final BarShare barShare;

    ShareActionListener(BarShare barShare) {
        this.barShare = barShare;
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Only the platform name is passed on, so the throwable's details reach the stack trace
        // output and nothing else.
        throwable.printStackTrace();
        Message msg = new Message();
        msg.what = 2;
        msg.obj = platform.getName();
        BarShare.handler.sendMessage(msg);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        Message msg = new Message();
        msg.what = 1;
        msg.obj = platform.getName();
        BarShare.handler.sendMessage(msg);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        Message msg = new Message();
        msg.what = 3;
        msg.obj = platform.getName();
        BarShare.handler.sendMessage(msg);
    }
}
