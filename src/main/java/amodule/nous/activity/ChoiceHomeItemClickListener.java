/*
 * Handles taps on the ChoiceHomeNous navigation list. It marks only the tapped item as selected in
 * the shared navList and refreshes the adapter. It then stores the position and that item's title
 * on the activity and sends message 1 to its handler.
 */
package amodule.nous.activity;

import acore.override.adapter.AdapterSimple;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

/**
 * 导航条目点击处理器
 */
class ChoiceHomeItemClickListener implements AdapterView.OnItemClickListener {
    final ChoiceHomeNous choiceHomeNous;
    private final AdapterSimple adapter;

    ChoiceHomeItemClickListener(ChoiceHomeNous nous, AdapterSimple simpleAdapter) {
        choiceHomeNous = nous;
        adapter = simpleAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Map<String, String> navItem;
        // Each item gets select set to 1 at the tapped position and 0 elsewhere; for example,
        // tapping position 2 of 4 gives 0,0,1,0.
        for (int i = 0; i < choiceHomeNous.navList.size(); i++) {
            navItem = (Map<String, String>) choiceHomeNous.navList.get(i);
            navItem.put("select", i == position ? "1" : "0");
        }
        adapter.notifyDataSetChanged();
        choiceHomeNous.selectedIndex = position;
        navItem = (Map<String, String>) choiceHomeNous.navList.get(choiceHomeNous.selectedIndex);
        choiceHomeNous.defaultPinyin = navItem.get("title");
        choiceHomeNous.choiceHandler.sendEmptyMessage(1);
    }
}
