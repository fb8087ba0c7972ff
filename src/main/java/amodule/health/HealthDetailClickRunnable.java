/*
 * Delayed task posted by HealthDetailClickListener. It reaches the detail screen through that
 * listener and calls initData.
 */
package amodule.health;

class HealthDetailClickRunnable implements Runnable{

    final HealthDetailClickListener clickListener;

    HealthDetailClickRunnable(HealthDetailClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void run() {
        clickListener.detail.initData();
    }
}
