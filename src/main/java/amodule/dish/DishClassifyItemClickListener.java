/*
 * Reacts to a tap in the classify tab list by marking that entry selected and storing its index
 * and title on the activity. It then sends message 1 to the activity's handler so the content
 * refreshes.
 */
package amodule.dish;

import acore.override.adapter.AdapterSimple;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class DishClassifyItemClickListener implements AdapterView.OnItemClickListener {
    final DishClassify classify;
    private final AdapterSimple simpleAdapter;

    DishClassifyItemClickListener(DishClassify classify, AdapterSimple simpleAdapter) {
        this.classify = classify;
        this.simpleAdapter = simpleAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rewrites "select" on every entry so only the tapped one is "1"; tapping position 2 of
        // four entries gives 0, 0, 1, 0.
        for (int i = 0; i < classify.classifyList.size(); i++) {
            Map<String, String> map = classify.classifyList.get(i);
            map.put("select", i == position ? "1" : "0");
        }

        simpleAdapter.notifyDataSetChanged();
        classify.selectedIndex = position;
        classify.selectedTitle = classify.classifyList.get(classify.selectedIndex).get("title");
        classify.handler.sendEmptyMessage(1);
    }
}
