/*
 * Selects the tapped ingredient on the IngreCanEatV2 screen and reloads its list from scratch.
 */
package amodule.ingre;

import acore.logic.SetDataView;

import android.view.View;

/**
 * 选择食材，从第1页重新加载它的列表
 */
class IngreItemClick implements SetDataView.ClickFunc {
    final IngreCanEatV2 canEat;

    IngreItemClick(IngreCanEatV2 canEat) {
        this.canEat = canEat;
    }

    @Override
    public void click(int position, View view) {
        // The selection comes first; the reset, the adapter refresh and the load all follow for
        // the newly chosen ingredient.
        canEat.selectIngre(position);
        canEat.resetData();
        canEat.listAdapter.notifyDataSetChanged();
        canEat.loadData();
    }
}
