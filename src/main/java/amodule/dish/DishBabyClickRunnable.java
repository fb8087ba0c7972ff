package amodule.dish;

class DishBabyClickRunnable implements Runnable {
    final DishBabyClickListener clickListener;

    DishBabyClickRunnable(DishBabyClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void run() {
        // Re-runs baby's initData once the click delay has passed.
        clickListener.baby.initData();
    }
}
