package acore.logic;

/**
 * Re-enables a GridLoadMoreListener's load-more trigger when run, 500 ms after it fired.
 */
class ResetLoadFlagRunnable implements Runnable {
    final GridLoadMoreListener owner;

    ResetLoadFlagRunnable(GridLoadMoreListener owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.loadEnabled = true;
    }
}
