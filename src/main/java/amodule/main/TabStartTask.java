/*
 * Runnable that runs a MainTab's initUI and then initData with the bundle given at construction,
 * always in that order.
 */
package amodule.main;

import android.os.Bundle;

class TabStartTask implements Runnable {
    private final Bundle bundle;
    final MainTab tab;

    TabStartTask(MainTab tab, Bundle bundle) {
        this.tab = tab;
        this.bundle = bundle;
    }

    public void run() {
        tab.initUI();
        tab.initData(bundle);
    }
}
