package acore.logic;

/**
 * Re-enables a ListLoadMoreListener's load-more trigger when run, 500 ms after it fired.
 */
class ResetListFlagRunnable implements Runnable {
    final ListLoadMoreListener owner;

    ResetListFlagRunnable(ListLoadMoreListener owner) {
        this.owner = owner;
    }

    public void run() {
        this.owner.loadEnabled = true;
    }
}
