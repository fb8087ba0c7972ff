/*
 * Fragment pager adapter over the category list: getItem builds a new IngreEatFragment from the
 * "pinyin" value of the category at that position. The list reaches AdapterCommonPage as pageData.
 */
package amodule.ingre;

import acore.override.adapter.AdapterCommonPage;

import amodule.ingre.view.IngreEatFragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.Map;

/**
 * 每个食材分类一页，页标题为分类的name
 */
class IngreCanEatPagerAdapter extends AdapterCommonPage {
    final IngreCanEat canEat;

    IngreCanEatPagerAdapter(IngreCanEat canEat, FragmentManager fragmentManager, ArrayList<Map<String, String>> cateList) {
        super(fragmentManager, cateList);
        this.canEat = canEat;
    }

    @Override
    public Fragment getItem(int position) {
        return IngreEatFragment.newInstance(pageData.get(position).get("pinyin"));
    }
}
