/*
 * Keeps the tab strip and statistics in step with the pager. Each selection marks the matching
 * tab. Pages 0 and 1 also initialise favoriteDish if still needed, end the previous page's timing,
 * start timing under their own key and record a pageFav stat. Any other index only selects the
 * tab.
 */
package amodule.user.activity;

import acore.logic.XHClick;

import android.support.v4.view.ViewPager;

class MyDishPageChangeListener implements ViewPager.OnPageChangeListener {
    final MyDish myDish;
    MyDishPageChangeListener( MyDish myD) {
        this.myDish = myD;
    }

    @Override
    public void onPageSelected(int arg0) {
        myDish.selectTab(arg0);
        switch (arg0) {
            case 0:
                // Both pages init favoriteDish lazily, only while needInit is true.
                if (myDish.favoriteDish.needInit)
                    myDish.favoriteDish.init();
                // 收藏记录:
                XHClick.getViewPageItemStopTime();
                // The stop call comes before the start call, so the old page's timing is closed
                // before the new key begins.
                XHClick.getViewPageItemStartTime("MyFavorite_caiPu");
                XHClick.mapStat(myDish, "pageFav", "pageFav", "菜谱", 1);
                break;
            case 1:
                if (myDish.favoriteDish.needInit)
                    myDish.favoriteDish.init();
                // 收藏记录
                XHClick.getViewPageItemStopTime();
                XHClick.getViewPageItemStartTime("MyFavorite_meiShiTie");
                XHClick.mapStat(myDish, "pageFav", "pageFav", "帖子", 1);
                break;
        }
    }

    /**
     * Scroll callbacks are left empty; only the settled selection drives tabs and stats.
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }
}
