/*
 * Shows a "still in progress" progress message, but only while loadingDone is still false.
 */
package amodule.dish;

/**
 * 显示加载进度任务
 */
class ProgressRunnable implements Runnable {
    final DishDetail detail;

    ProgressRunnable(DishDetail detail) {
        this.detail = detail;
    }

    @Override
    public void run() {
        if (!detail.loadingDone) {
            detail.loadManager.startProgress("仍在进行");
        }
    }
}
