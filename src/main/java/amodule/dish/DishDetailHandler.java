/*
 * Acts on two messages for the detail screen. Message 1 chooses between cached and network loading
 * of the recipe, and message 2 reveals the page once both the data and the top image are ready.
 * Returning false lets the Handler's own handleMessage run as well.
 */
package amodule.dish;

import acore.tools.StringManager;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import obtarel.basic.ReqInternet;

import com.garretix.pregnancy.R;

/**
 * 菜谱详情消息处理器
 */
class DishDetailHandler implements Handler.Callback {
    final DishDetail detail;

    DishDetailHandler(DishDetail detail) {
        this.detail = detail;
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // A string longer than 10 characters that contains "makes": is treated as stored
                // recipe JSON and replayed after 300 ms. Anything else, such as an empty result,
                // falls back to a request by dish code.
                if (detail.burdenId.length() > 10 && detail.burdenId.contains("\"makes\":")) {
                    new Handler().postDelayed(new RetryLoadRunnable(this), 300);
                } else {
                    detail.buyButton.setImageResource(R.drawable.be);
                    ReqInternet.in().doGet(StringManager.dishInfoUrl + "?code=" + detail.dishCode, detail.loadCallback);
                }
                break;
            case 2:
                // The data callback and the image callback both send message 2. Only the second
                // one to arrive passes this check and shows the views with the animation.
                if (detail.dataReady && detail.hasLoaded) {
                    detail.loadManager.loadOver("菜谱详情", 50, 1);
                    detail.backButton2.setVisibility(View.VISIBLE);
                    detail.scrollView.setVisibility(View.VISIBLE);
                    Animation ani = AnimationUtils.loadAnimation(detail.getApplicationContext(), R.anim.d);
                    detail.backButton2.setAnimation(ani);
                    detail.topImage.setAnimation(ani);
                    detail.scrollView.setAnimation(ani);
                }
                break;
        }
        return false;
    }
}
