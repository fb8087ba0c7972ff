package acore.widget;

class OverScrollFlingTask implements Runnable {
    final OverScrollView scrollView;

    OverScrollFlingTask(OverScrollView overScrollView) {
        this.scrollView = overScrollView;
    }

    /**
     * Advances one scroller step per frame and reposts until the scroller finishes; x stays 0.
     */
    @Override
    public void run() {
        scrollView.scroller.computeScrollOffset();
        int i = scrollView.scroller.getCurrY();
        scrollView.scrollTo(0, i);
        if (!scrollView.scroller.isFinished()) {
            scrollView.postDelayed(this, 16);
        }
    }
}
