/*
 * Timer task that, on each tick, posts a new TimerCountTask to the given Handler, so that work
 * runs on the handler's thread instead of the timer thread.
 */
package amodule.main;

import android.os.Handler;

import java.util.TimerTask;

class TabTimerTask extends TimerTask {
    final MainTab tab;
    private final Handler handler;

    TabTimerTask(MainTab tab, Handler handler) {
        super();
        this.tab = tab;
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.post(new TimerCountTask(this));
    }
}
