/*
 * Pager adapter that builds one DishBabyFragment per page from that page's data map, using the
 * stored DishBaby only to read its type.
 */
package amodule.dish;

import acore.override.adapter.AdapterCommonPage;

import amodule.dish.view.DishBabyFragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.Map;

class DishBabyPagerAdapter extends AdapterCommonPage {
    final DishBaby baby;

    DishBabyPagerAdapter(DishBaby baby, FragmentManager fragmentManager, ArrayList<Map<String, String>> pageData) {
        super(fragmentManager, pageData);
        this.baby = baby;
    }

    @Override
    public Fragment getItem(int position) {
        // The page map's "code" and the activity's type are both handed to newInstance, so each
        // position gets a fragment for its own code.
        return DishBabyFragment.newInstance(pageData.get(position).get("code"), baby.type);
    }
}
