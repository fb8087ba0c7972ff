/*
 * Posted by the detail callback for the "info" section. It renders the shared ingredient map, then
 * hides the loading view.
 */
package amodule.ingre;

import android.view.View;

class ShowInfoRunnable implements Runnable {
    final IngreDetailCallback callback;

    ShowInfoRunnable(IngreDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.ingreDetail.showInfo(callback.ingreDetail.ingreMap);
        callback.ingreDetail.loadingView.setVisibility(View.GONE);
    }
}
