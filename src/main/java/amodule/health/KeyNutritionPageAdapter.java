/*
 * Pager adapter for KeyNutrition. Each page is a HealthElementFragment built from the code of the
 * element at that position, so pages follow the order of key_element. The activity reference is
 * stored but not read here.
 */
package amodule.health;

import acore.override.adapter.AdapterCommonPage;

import amodule.health.view.HealthElementFragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * 关键营养元素页面适配器
 */

class KeyNutritionPageAdapter extends AdapterCommonPage {
    final KeyNutrition nutrition;

    KeyNutritionPageAdapter(KeyNutrition nutrition, FragmentManager fm, ArrayList<Map<String, String>> data) {
        super(fm, data);
        this.nutrition = nutrition;
    }

    @Override
    public Fragment getItem(int position) {
        // 根据position从数据中获取对应的item
        return HealthElementFragment.newInstance(pageData.get(position).get("code"));
    }
}
