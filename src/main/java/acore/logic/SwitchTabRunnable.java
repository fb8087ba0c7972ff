/*
 * Runnable that selects the tab at index 1 of MainTab's static tabHost.
 */
package acore.logic;

import amodule.main.MainTab;

class SwitchTabRunnable implements Runnable {

    @Override
    public void run() {
        MainTab.tabHost.setCurrentTab(1);
    }
}
