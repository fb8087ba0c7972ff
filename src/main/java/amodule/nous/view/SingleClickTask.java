/*
 * Posted 350 ms after a first tap; it calls singleClick only if no double click was recorded on
 * the listener in the meantime.
 */
package amodule.nous.view;

class SingleClickTask implements Runnable {
    final FragmentNous.DouClickListen listener;

    SingleClickTask(FragmentNous.DouClickListen douClickListen) {
        this.listener = douClickListen;
    }

    @Override
    public void run() {
        if (!this.listener.doubleClicked) {
            this.listener.doubleClicked = false;
            this.listener.singleClick();
        }
    }
}
