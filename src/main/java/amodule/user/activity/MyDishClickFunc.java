/*
 * Handles a tab tap by jumping the pager straight to that page without animation, redrawing the
 * tab strip, then marking that tab selected.
 */
package amodule.user.activity;

import acore.logic.SetDataView;

import android.view.View;

class MyDishClickFunc implements SetDataView.ClickFunc {
    final MyDish myDish;
    MyDishClickFunc( MyDish myD) {
        this.myDish = myD;
    }

    @Override
    public void click(int position, View v) {
        myDish.viewPager.setCurrentItem(position, false);
        myDish.tabAdapter.notifyDataSetChanged();
        myDish.selectTab(position);
    }
}
