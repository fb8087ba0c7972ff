/*
 * Opens IngreDetail with page "0" for the ingredient in dish.dishDetail and records a
 * search_content click stat. The compat and effect listeners differ only in page and stat label.
 */
package amodule.search.view;

import acore.logic.XHClick;

import amodule.ingre.IngreDetail;

import android.content.Intent;
import android.view.View;

class DishSafeClickListener
        implements View.OnClickListener {
    final SearchDish dish;

    DishSafeClickListener(SearchDish dish) {
        this.dish = dish;
    }

    public void onClick(View view) {
        Intent intent = new Intent(dish.activity, IngreDetail.class);
        intent.putExtra("name", (String)dish.dishDetail.get("name"));
        intent.putExtra("code", (String)dish.dishDetail.get("code"));
        intent.putExtra("page", "0");
        dish.activity.startActivity(intent);
        XHClick.mapStat(dish.activity, "search_content", "菜谱列表", "能不能吃");
    }
}
