/*
 * Pager adapter for HomeNous that builds each page on demand. getItem reads the tab at the same
 * position in homeNous.tabItems and creates a FragmentNous from its sub_class and sub_name, so the
 * position must be a valid index.
 */
package amodule.nous.activity;

import acore.override.adapter.AdapterCommonPage;

import amodule.nous.view.FragmentNous;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

/**
 *
 * FragmentPage适配
 */
class HomeNousFragmentAdapter extends AdapterCommonPage {
    final HomeNous homeNous;

    HomeNousFragmentAdapter(HomeNous nous, FragmentManager manager, ArrayList list) {
        super(manager, list);
        homeNous = nous;
    }

    @Override
    public Fragment getItem(int position) {
        String index = homeNous.tabItems.get(position).get("sub_class");
        String name = homeNous.tabItems.get(position).get("sub_name");
        return FragmentNous.newInstance(index, name);
    }
}
