/*
 * Opens IngreDetail with page "2" for the ingredient in dish.dishDetail, then records a
 * search_content click stat. Only the page value and the stat label set it apart from the effect
 * and safe listeners, which send "1" and "0".
 */
package amodule.search.view;

import acore.logic.XHClick;

import amodule.ingre.IngreDetail;

import android.content.Intent;
import android.view.View;

class DishCompatClickListener
        implements View.OnClickListener {
    final SearchDish dish;

    DishCompatClickListener(SearchDish dish) {
        this.dish = dish;
    }

    public void onClick(View view) {
        Intent intent = new Intent(dish.activity, IngreDetail.class);
        intent.putExtra("name", (String)dish.dishDetail.get("name"));
        intent.putExtra("code", (String)dish.dishDetail.get("code"));
        intent.putExtra("page", "2");
        dish.activity.startActivity(intent);
        XHClick.mapStat(dish.activity, "search_content", "菜谱列表", "相克");
    }
}
