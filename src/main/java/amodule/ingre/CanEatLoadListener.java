/*
 * Each click calls IngreCanEatV2.loadData to request more rows.
 */
package amodule.ingre;

import android.view.View;

/**
 * 加载下一页
 */
class CanEatLoadListener implements View.OnClickListener {
    final IngreCanEatV2 canEat;

    CanEatLoadListener(IngreCanEatV2 canEat) {
        this.canEat = canEat;
    }

    @Override
    public void onClick(View v) {
        canEat.loadData();
    }
}
