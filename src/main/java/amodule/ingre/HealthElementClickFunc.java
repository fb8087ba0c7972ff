/*
 * Opens the health element screen for one tapped row of a list of string maps. It carries that
 * row's name and codes as intent extras.
 */
package amodule.ingre;

import acore.logic.SetDataView;

import amodule.health.HealthElement;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.Map;

class HealthElementClickFunc implements SetDataView.ClickFunc {
    final IngreDetail ingreDetail;
    private final ArrayList list;

    HealthElementClickFunc(IngreDetail detail, ArrayList list) {
        ingreDetail = detail;
        this.list = list;
    }

    @Override
    public void click(int i, View v) {
        // The unchecked cast needs every entry of the list to be a Map of strings, and i must be a
        // valid index into that same list.
        Map<String, String> item = (Map<String, String>) list.get(i);
        Intent intent = new Intent(ingreDetail, HealthElement.class);
        intent.putExtra("name", item.get("name"));
        intent.putExtra("code", item.get("code"));
        // The entry's "tag_code" is passed under the extra name "tagCode".
        intent.putExtra("tagCode", item.get("tag_code"));
        ingreDetail.startActivity(intent);
    }
}
