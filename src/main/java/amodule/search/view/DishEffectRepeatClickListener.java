/*
 * Opens IngreDetail with page "1" for the ingredient in dish.dishDetail and records a click stat.
 * It sends the same intent extras and stat labels as DishEffectClickListener.
 */
package amodule.search.view;

import acore.logic.XHClick;

import amodule.ingre.IngreDetail;

import android.content.Intent;
import android.view.View;

class DishEffectRepeatClickListener
        implements View.OnClickListener {
    final SearchDish dish;

    DishEffectRepeatClickListener(SearchDish dish) {
        this.dish = dish;
    }

    public void onClick(View view) {
        Intent intent = new Intent(dish.activity, IngreDetail.class);
        intent.putExtra("name", (String)dish.dishDetail.get("name"));
        intent.putExtra("code", (String)dish.dishDetail.get("code"));
        intent.putExtra("page", "1");
        dish.activity.startActivity(intent);
        XHClick.mapStat(dish.activity, "search_content", "菜谱列表", "功效");
    }
}
