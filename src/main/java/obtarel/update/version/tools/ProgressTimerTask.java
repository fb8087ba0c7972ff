/*
 * Runs on the Timer's thread and posts a ProgressTextUpdater to the loading text view on each
 * tick, so the text changes on the UI thread; dotCount is the state that updater cycles.
 */
package obtarel.update.version.tools;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final VsLoadManager manager;
    int dotCount = 1;

    ProgressTimerTask(VsLoadManager vsLoadManager) {
        manager = vsLoadManager;
    }

    @Override
    public void run() {
        manager.progressText.post(new ProgressTextUpdater(this));
    }
}
