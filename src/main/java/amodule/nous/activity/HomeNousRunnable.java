/*
 * Runnable whose run simply calls loadNavData on the given HomeNous, so the load can be posted or
 * scheduled.
 */
package amodule.nous.activity;

/**
 * 执行 HomeNous 的数据加载
 */
class HomeNousRunnable implements Runnable {
    final HomeNous homeNous;

    HomeNousRunnable(HomeNous nous) {
        homeNous = nous;
    }

    @Override
    public void run() {
        // 加载数据
        homeNous.loadNavData();
    }
}
