/*
 * Runnable that calls initData on the AllLessons held by its DelayedReloadListener.
 */
package amodule.lesson;

class ReloadRunnable implements Runnable {
    final DelayedReloadListener retryListener;

    ReloadRunnable(DelayedReloadListener listener) {
        this.retryListener = listener;
    }

    @Override
    public void run() {
        retryListener.lessons.initData();
    }
}
