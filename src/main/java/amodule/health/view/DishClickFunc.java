/*
 * Opens DishDetail for the tapped recommended dish, passing that dish's code as the "code" extra.
 */
package amodule.health.view;

import acore.logic.SetDataView;

import amodule.dish.DishDetail;

import android.content.Intent;
import android.view.View;

class DishClickFunc implements SetDataView.ClickFunc {
    final HealthDetailFragment fragment;

    DishClickFunc(HealthDetailFragment healthDetailFragment) {
        fragment = healthDetailFragment;
    }

    @Override
    public void click(int pos, View view) {
        Intent intent = new Intent(fragment.activity, DishDetail.class);
        // pos indexes dishList, which showDishes replaces just before drawing the grid, so a tap
        // refers to the most recently drawn dishes.
        intent.putExtra("code",
                (String) fragment.dishList.get(pos).get("code"));
        fragment.activity.startActivity(intent);
    }
}
