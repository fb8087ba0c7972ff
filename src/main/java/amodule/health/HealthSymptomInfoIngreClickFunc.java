/*
 * Click handler for one ingredient group table. It keeps that group's own list, so index i is a
 * position inside the group, and it opens IngreDetail with the item's name and code.
 */
package amodule.health;

import acore.logic.SetDataView;

import amodule.ingre.IngreDetail;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

class HealthSymptomInfoIngreClickFunc implements SetDataView.ClickFunc{

    final HealthSymptomInfo info;
    private final ArrayList ingredients;

    HealthSymptomInfoIngreClickFunc(HealthSymptomInfo info, ArrayList ingredients) {
        this.info = info;
        this.ingredients = ingredients;
    }

    @Override
    public void click(int i, View view) {
        Map map = (Map) ingredients.get(i);
        Intent intent = new Intent(info, IngreDetail.class);
        intent.putExtra("name", (String) map.get("name"));
        intent.putExtra("code", (String) map.get("code"));
        // An is_eat of "1" adds page "1"; the constant-first equals means a missing key is simply
        // skipped.
        if ("1".equals(map.get("is_eat"))) {
            intent.putExtra("page", "1");
        }
        info.startActivity(intent);
    }
}
