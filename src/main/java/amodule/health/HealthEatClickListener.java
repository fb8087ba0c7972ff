/*
 * Click handler with a single action: it calls initData on the HealthEat screen it was built with.
 */
package amodule.health;

import android.view.View;

class HealthEatClickListener implements View.OnClickListener {

    final HealthEat eat;

    HealthEatClickListener(HealthEat eat) {
        this.eat = eat;
    }

    @Override
    public void onClick(View v) {
        eat.initData();
    }
}
