/*
 * Builds HomeNous pages the same way as the other HomeNous pager adapter, but the fragment's name
 * comes from each tab's name field instead of sub_name. The sub_class field still supplies the
 * index.
 */
package amodule.nous.activity;

import acore.override.adapter.AdapterCommonPage;

import amodule.nous.view.FragmentNous;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 * Fragment页面适配
 */
class HomeNousNamedFragmentAdapter extends AdapterCommonPage {
    final HomeNous homeNous;

    HomeNousNamedFragmentAdapter(HomeNous nous, FragmentManager manager, ArrayList list) {
        super(manager, list);
        homeNous = nous;
    }

    @Override
    public Fragment getItem(int position) {
        String index = homeNous.tabItems.get(position).get("sub_class");
        String name = homeNous.tabItems.get(position).get("name");
        return FragmentNous.newInstance(index, name);
    }
}
