/*
 * Pager adapter that creates one HealthEatFragment per page from that page's code. Only the page
 * at eat.selectedIndex also receives eat.location, and every other page gets an empty string. Both
 * values are read when the pager asks for the page.
 */
package amodule.health;

import acore.override.adapter.AdapterCommonPage;

import amodule.health.view.HealthEatFragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.Map;

class HealthEatPageAdapter extends AdapterCommonPage {
    final HealthEat eat;

    HealthEatPageAdapter(HealthEat eat, FragmentManager fm, ArrayList<Map<String, String>> data) {
        super(fm, data);
        this.eat = eat;
    }

    @Override
    public Fragment getItem(int position) {
        // 根据position从数据中获取对应的item
        return HealthEatFragment.newInstance(pageData.get(position).get("code"),
                eat.selectedIndex == position ? eat.location : "");
    }
}
