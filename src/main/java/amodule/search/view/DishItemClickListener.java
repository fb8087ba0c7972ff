/*
 * Opens DishDetail for the tapped recipe row, passing its code and name, and records a
 * search_content click stat.
 */
package amodule.search.view;

import acore.logic.XHClick;

import amodule.dish.DishDetail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class DishItemClickListener
        implements AdapterView.OnItemClickListener {
    final SearchDish dish;

    DishItemClickListener(SearchDish dish) {
        this.dish = dish;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Rows before position 2 are headers, so position 2 maps to dish 0. Headers, the footer or
        // an empty list open nothing.
        if ((dish.dishList.size() != 0) && (position - 2 >= 0) && (position - 2 < dish.dishList.size())) {
            Intent intent = new Intent(dish.activity, DishDetail.class);
            // Both extras come from the same dishList entry; for example, position 5 reads dish 3.
            intent.putExtra("code", dish.dishList.get(position - 2).get("code"));
            intent.putExtra("name", dish.dishList.get(position - 2).get("name"));
            dish.activity.startActivity(intent);
            // The stat is sent only when a recipe was actually opened.
            XHClick.mapStat(dish.activity, "search_content", "菜谱列表", "菜谱");
        }
    }
}
