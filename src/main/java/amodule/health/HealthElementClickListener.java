/*
 * Click handler with a single action: it calls loadData3 on the HealthElement it was built with.
 */
package amodule.health;

import android.view.View;

class HealthElementClickListener implements View.OnClickListener {

    final HealthElement element;

    HealthElementClickListener(HealthElement element) {
        this.element = element;
    }

    @Override
    public void onClick(View v) {
        element.loadData3();
    }
}
