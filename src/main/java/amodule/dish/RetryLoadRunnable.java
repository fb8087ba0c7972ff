/*
 * Replays cached recipe JSON. It switches the buy button image and passes burdenId to loadCallback
 * with code 50, as if a request had just succeeded.
 */
package amodule.dish;

import com.garretix.pregnancy.R;

/**
 * 重新加载任务
 */
class RetryLoadRunnable implements Runnable {
    final DishDetailHandler handler;

    RetryLoadRunnable(DishDetailHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.detail.buyButton.setImageResource(R.drawable.bf);
        handler.detail.loadCallback.loaded(50, null, handler.detail.burdenId);
    }
}
