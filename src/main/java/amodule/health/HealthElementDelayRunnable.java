/*
 * Task that HealthElementInternetCallback posts 300 ms later when a next page exists; it calls
 * loadData3 on that callback's screen.
 */
package amodule.health;

class HealthElementDelayRunnable implements Runnable {

    final HealthElementInternetCallback callback;

    HealthElementDelayRunnable(HealthElementInternetCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.element.loadData3();
    }
}
