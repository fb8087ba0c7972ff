package acore.logic;

/**
 * Re-enables a DownRefreshLoadMoreListener's load-more trigger when run, 500 ms after it fired.
 */
class ResetDownFlagRunnable implements Runnable {
    final DownRefreshLoadMoreListener owner;

    ResetDownFlagRunnable(DownRefreshLoadMoreListener owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.loadEnabled = true;
    }
}
