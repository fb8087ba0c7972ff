/*
 * Click handler that reloads a HealthDetail screen's data. It posts HealthDetailClickRunnable with
 * a 100 ms delay on the current thread's Handler.
 */
package amodule.health;

import android.os.Handler;
import android.view.View;

class  HealthDetailClickListener implements View.OnClickListener{

    final HealthDetail detail;

    HealthDetailClickListener(HealthDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onClick(View v) {
        new Handler().postDelayed(new HealthDetailClickRunnable(this),100);

    }


}
