/*
 * When a page is selected, HealthDetail's title becomes the "name" of the menuList entry at that
 * index, so menuList needs one entry per page; scroll callbacks do nothing.
 */
package amodule.health;

import android.support.v4.view.ViewPager;

/**
 * 切换页卡时标题显示该页卡的名称
 */
class NotifyTask implements ViewPager.OnPageChangeListener {
    final HealthDetail detail;

    NotifyTask(HealthDetail detail) {
        this.detail = detail;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        detail.setTitleText(detail.menuList.get(position).get("name"));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
