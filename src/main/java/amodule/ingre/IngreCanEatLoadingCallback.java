/*
 * Click handler for the loading and reload button; every click calls IngreCanEat.loadCateData.
 */
package amodule.ingre;

import android.view.View;

/**
 * 加载(和重新加载)分类：读取appData里的食材分类
 */
class IngreCanEatLoadingCallback implements View.OnClickListener {
    final IngreCanEat canEat;

    IngreCanEatLoadingCallback(IngreCanEat canEat) {
        this.canEat = canEat;
    }

    @Override
    public void onClick(View v) {
        canEat.loadCateData();
    }
}
