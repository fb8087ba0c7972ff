/*
 * Runnable posted by TabTimerTask that raises MainTab's shared tick counter by one and then
 * requests common data with a null argument.
 */
package amodule.main;

import acore.logic.AppCommon;

class TimerCountTask implements Runnable {
    final TabTimerTask task;

    TimerCountTask(TabTimerTask task) {
        this.task = task;
    }

    public void run() {
    	MainTab.timerCount++;
        AppCommon.getCommonData(null);
    }
}
