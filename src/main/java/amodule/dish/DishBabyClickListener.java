/*
 * Delays each click by 100 ms on a new Handler, then runs a DishBabyClickRunnable that calls the
 * baby screen's initData.
 */
package amodule.dish;

import android.os.Handler;
import android.view.View;

class DishBabyClickListener implements View.OnClickListener {
    final DishBaby baby;

    DishBabyClickListener(DishBaby baby) {
        this.baby = baby;
    }

    @Override
    public void onClick(View v) {
        new Handler().postDelayed(new DishBabyClickRunnable(this), 100);
    }
}
