/*
 * Each click starts a new background thread running BuyBurdenRunnable, so the lookup never blocks
 * the UI thread.
 */
package amodule.dish;

import android.view.View;

/**
 * 购买按钮点击监听器
 */
class BuyClickListener implements android.view.View.OnClickListener {
    final DishDetail detail;

    BuyClickListener(DishDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        new Thread(new BuyBurdenRunnable(this)).start();
    }
}
