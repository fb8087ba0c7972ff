/*
 * Click handler for the dish table: index i picks the tapped dish from the activity's dishes list,
 * and its code opens DishDetail. dishes must still be the list the table was built from.
 */
package amodule.health;

import acore.logic.SetDataView;

import amodule.dish.DishDetail;

import android.content.Intent;
import android.view.View;

class HealthSymptomInfoDishClickFunc implements SetDataView.ClickFunc{

    final HealthSymptomInfo info;

    HealthSymptomInfoDishClickFunc(HealthSymptomInfo info) {
        this.info = info;
    }

    @Override
    public void click(int i, View view) {
        Intent intent = new Intent(info, DishDetail.class);
        intent.putExtra("code", info.dishes.get(i).get("code"));
        info.startActivity(intent);
    }
}
