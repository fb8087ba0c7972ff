package obtarel.web;

/**
 * A Runnable whose run does nothing; FavoriteClickListener posts it with a one-second delay.
 */
class EmptyDelayTask implements Runnable {
    final FavoriteClickListener owner;

    EmptyDelayTask(FavoriteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {}
}
