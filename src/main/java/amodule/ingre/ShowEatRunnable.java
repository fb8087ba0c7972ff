/*
 * Posted by the detail callback for the "eat" section. It renders that section from the shared
 * ingredient map, then hides the loading view.
 */
package amodule.ingre;

import android.view.View;

class ShowEatRunnable implements Runnable {
    final IngreDetailCallback callback;

    ShowEatRunnable(IngreDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.ingreDetail.showEat(callback.ingreDetail.ingreMap);
        callback.ingreDetail.loadingView.setVisibility(View.GONE);
    }
}
