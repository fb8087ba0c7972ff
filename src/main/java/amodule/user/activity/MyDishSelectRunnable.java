package amodule.user.activity;

class MyDishSelectRunnable implements Runnable {
   final  MyDish myDish;
    MyDishSelectRunnable(MyDish myD){
        this.myDish = myD;
    }

    @Override
    public void run() {
        // Same steps as a tab tap, but driven by initPage. The jump is unanimated.
        myDish.viewPager.setCurrentItem(myDish.initPage, false);
        myDish.tabAdapter.notifyDataSetChanged();
        myDish.selectTab(myDish.initPage);
    }
}
