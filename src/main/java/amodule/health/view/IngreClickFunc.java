/*
 * Opens IngreDetail for a tapped ingredient in one detail-page group, passing its code and a
 * "page" value of "1".
 */
package amodule.health.view;

import acore.logic.SetDataView;

import amodule.ingre.IngreDetail;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

class IngreClickFunc implements SetDataView.ClickFunc {
    final HealthDetailFragment fragment;
    /**
     * The group's ingredient maps, as given to showGroups; the list is untyped, so click casts
     * each element to Map.
     */
    private final ArrayList items;

    IngreClickFunc(HealthDetailFragment healthDetailFragment,
                   ArrayList arraylist) {
        fragment = healthDetailFragment;
        items = arraylist;
    }

    @Override
    public void click(int pos, View view) {
        Intent intentIngre = new Intent(fragment.activity, IngreDetail.class);
        // pos indexes this group's list, the same list showGroups used to build the tapped table.
        intentIngre.putExtra("code", (String) ((Map) items.get(pos))
                .get("code"));
        intentIngre.putExtra("page", "1");
        fragment.startActivity(intentIngre);
    }
}
