/*
 * Runnable that DishClassifyClickListener posts with a 100 ms delay; it reaches the classify
 * activity only through the listener's classify field.
 */
package amodule.dish;

class DishClassifyClickRunnable implements Runnable {
    final DishClassifyClickListener clickListener;

    DishClassifyClickRunnable(DishClassifyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // Re-runs classify's initData after the click delay.
        clickListener.classify.initData();
    }
}
