/*
 * Handles a tap on a related-dish row of the ingredient detail screen by starting the dish page
 * for that row. The list is kept as a reference, so a tap reads what the row holds at that moment.
 */
package amodule.ingre;

import acore.logic.SetDataView;

import amodule.dish.DishDetail;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

/**
 * Opens DishDetail for the tapped related dish; i indexes list directly.
 */
class IngreDishClickFunc implements SetDataView.ClickFunc {
    final IngreDetail ingreDetail;
    private final ArrayList<Map<String, String>> list;

    IngreDishClickFunc(IngreDetail detail, ArrayList<Map<String, String>> list) {
        ingreDetail = detail;
        this.list = list;
    }

    @Override
    public void click(int i, View v) {
        Intent intent = new Intent(ingreDetail, DishDetail.class);
        // A row without a "code" key sends a null extra, and an index outside the list throws.
        intent.putExtra("code", list.get(i).get("code"));
        ingreDetail.startActivity(intent);
    }
}
