/*
 * Runs off the UI thread to fetch the dish's stored data through DataOperate.buyBurden. It keeps
 * the returned string in burdenId, then sends message 1 so the handler can choose between cached
 * and network loading.
 */
package amodule.dish;

import amodule.dish.db.DataOperate;

/**
 * 购买食材任务
 */
class BuyBurdenRunnable implements Runnable {
    final BuyClickListener clickListener;

    BuyBurdenRunnable(BuyClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void run() {
        clickListener.detail.burdenId = DataOperate.buyBurden(clickListener.detail.getApplicationContext(), clickListener.detail.dishCode);
        clickListener.detail.messageHandler.sendEmptyMessage(1);
    }
}
