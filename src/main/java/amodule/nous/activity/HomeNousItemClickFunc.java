/*
 * Handles taps in the HomeNous navigation grid. It finds the tab whose name matches the tapped
 * item and moves the pager there through tabStrip. It then toggles the navigation panel together
 * with the sO view.
 */
package amodule.nous.activity;

import acore.logic.SetDataView;

import android.view.View;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * 导航条目点击，切换到同名的页面
 */
class HomeNousItemClickFunc implements SetDataView.ClickFunc {
    final HomeNous homeNous;
    private final ArrayList items;

    HomeNousItemClickFunc(HomeNous nous, ArrayList list) {
        homeNous = nous;
        items = list;
    }

    @Override
    public void click(int position, View v) {
        String name = ((Map<String, String>) items.get(position)).get("name");
        for (int i = 0; i < homeNous.tabItems.size(); i++) {
            String name_child = homeNous.tabItems.get(i).get("name");
            // A tapped item without a name switches no page, but the panel still toggles below.
            if (name == null) break;
            if (name.equals(name_child)) {
                homeNous.tabStrip.setViewPagerItem(i);
                break;
            }
        }
        // 切换导航的显示状态
        homeNous.navScroll.setVisibility(homeNous.navScroll.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        // The sO view copies the panel's new visibility, so both show and hide together.
        homeNous.findViewById(R.id.sO).setVisibility(homeNous.navScroll.getVisibility());
    }
}
