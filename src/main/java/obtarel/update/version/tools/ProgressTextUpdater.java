/*
 * Redraws the loading text once per timer tick as a space, then dotCount dots, padded with spaces
 * to four characters, then advances dotCount through 1, 2, 3, 0.
 */
package obtarel.update.version.tools;

class ProgressTextUpdater implements Runnable {
    final ProgressTimerTask task;

    ProgressTextUpdater(ProgressTimerTask progressTimerTask) {
        task = progressTimerTask;
    }

    @Override
    public void run() {
        String prefix = " ";
        for (int dotIndex = 0; dotIndex < task.dotCount; dotIndex++) {
            prefix += ".";
        }
        for (int spaceIndex = task.dotCount; spaceIndex < 3; spaceIndex++) {
            prefix += " ";
        }
        task.manager.progressText.setText(prefix);
        // With dotCount 3 the text is a space and three dots, and dotCount wraps to 0, so the next
        // tick shows four spaces.
        task.dotCount = (task.dotCount + 1) % 4;
    }
}
