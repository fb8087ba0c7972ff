package acore.logic;

/**
 * Re-enables a FloatHeaderScrollListener's load-more trigger when run, 500 ms after it fired.
 */
class ResetFloatFlagRunnable implements Runnable {
    final FloatHeaderScrollListener owner;

    ResetFloatFlagRunnable(FloatHeaderScrollListener owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.loadEnabled = true;
    }
}
