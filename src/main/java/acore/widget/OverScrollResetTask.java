/*
 * Scrolls the OverScrollView to a vertical offset equal to its content's top padding, with x held
 * at 0.
 */
package acore.widget;

class OverScrollResetTask implements Runnable {
    final OverScrollView scrollView;

    OverScrollResetTask(OverScrollView overScrollView) {
        this.scrollView = overScrollView;
    }

    @Override
    public void run() {
        scrollView.scrollTo(0, scrollView.content.getPaddingTop());
    }
}
