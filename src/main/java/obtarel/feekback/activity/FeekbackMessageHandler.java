/*
 * Handles message codes for the feedback screen. Code 1 posts an image path with the token and
 * then continues as code 4. Code 4 hides the progress markers on the newest message and restores
 * pendingText. Code 2 clears the list and reloads it, and code 3 hides the progress markers and
 * empties pendingText. It always returns false.
 */
package obtarel.feekback.activity;

import acore.tools.StringManager;

import android.os.Handler;
import android.os.Message;

import obtarel.basic.ReqInternet;
import obtarel.chooseimg.activity.ChooseImage;

import java.util.LinkedHashMap;

/**
 * 反馈消息处理器
 * <p>
 * 处理图片发送、刷新和发送结果消息
 */
class FeekbackMessageHandler implements Handler.Callback {
    final Feekback feekback;

    FeekbackMessageHandler(Feekback feekback) {
        this.feekback = feekback;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                LinkedHashMap<String, String> params = new LinkedHashMap<>();
                params.put("token", feekback.token);
                params.put("img[0]", msg.obj.toString());
                // On success, SendCallback answers this post by calling Feekback.notifySendMsg(4).
                ReqInternet.in().doPost(StringManager.feekbackImageUrl, params, new SendCallback(this, feekback));
                // The selected image paths are cleared as soon as the upload is queued, not when
                // its reply arrives.
                ChooseImage.selectedPaths.clear();
                // 发送图片后继续执行下一分支：隐藏进度并恢复输入内容
            case 4:
                // The last entry in messages is treated as the one just sent; an empty list throws
                // here, and the same holds for code 3.
                feekback.messages.get(feekback.messages.size() - 1).put("progress_img", "hide");
                feekback.messages.get(feekback.messages.size() - 1).put("progress_text", "hide");
                feekback.adapter.notifyDataSetChanged();
                if (!Feekback.pendingText.equals("")) {
                    feekback.inputView.setText(Feekback.pendingText);
                }
                break;
            case 2:
                feekback.messages.clear();
                feekback.loadData(true);
                break;
            case 3:
                feekback.messages.get(feekback.messages.size() - 1).put("progress_img", "hide");
                feekback.messages.get(feekback.messages.size() - 1).put("progress_text", "hide");
                feekback.adapter.notifyDataSetChanged();
                Feekback.pendingText = "";
                break;
            default:
                break;
        }
        return false;
    }
}
