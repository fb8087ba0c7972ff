/*
 * Keeps the DishBaby title in step with the pager: on each page selection it shows the "name" of
 * the matching navList entry, and it ignores scroll events.
 */
package amodule.dish;

import android.support.v4.view.ViewPager;

class DishBabyPageListener implements ViewPager.OnPageChangeListener {
    final DishBaby baby;

    DishBabyPageListener(DishBaby baby) {
        this.baby = baby;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int index) {
        baby.showTitle(baby.navList.get(index).get("name"));
    }
}
