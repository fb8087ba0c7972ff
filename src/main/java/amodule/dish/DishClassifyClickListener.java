/*
 * On each click, waits 100 ms on a new Handler and then runs a DishClassifyClickRunnable, which
 * calls the classify screen's initData.
 */
package amodule.dish;

import android.os.Handler;
import android.view.View;

class DishClassifyClickListener implements View.OnClickListener {
    final DishClassify classify;

    DishClassifyClickListener(DishClassify classify) {
        this.classify = classify;
    }

    @Override
    public void onClick(View v) {
        new Handler().postDelayed(new DishClassifyClickRunnable(this), 100);
    }
}
