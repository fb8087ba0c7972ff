/*
 * Click handler for one item of a grid that SetDataView fills on a HealthElement screen; it reads
 * the host's dish list at click time, so that list must still match the shown items.
 */
package amodule.health;

import acore.logic.SetDataView;

import amodule.dish.DishDetail;

import android.content.Intent;
import android.view.View;

class ChannelClickFunc implements SetDataView.ClickFunc {

    final HealthElement element;

    ChannelClickFunc(HealthElement element) {
        this.element = element;
    }

    @Override
    public void click(int i, View view) {
        // i indexes element.listGood; the tapped dish's code opens DishDetail.
        Intent intent = new Intent(element, DishDetail.class);
        intent.putExtra("code", element.listGood.get(i).get("code"));
        element.startActivity(intent);
    }
}
