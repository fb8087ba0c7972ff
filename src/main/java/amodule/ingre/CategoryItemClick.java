/*
 * Switches category: selectCategory, resetData and an adapter refresh clear the old rows on screen
 * before loadData requests the new ones.
 */
package amodule.ingre;

import acore.logic.SetDataView;

import android.view.View;

/**
 * 选择分类，从第1页重新加载它第一个食材的列表
 */
class CategoryItemClick implements SetDataView.ClickFunc {
    final IngreCanEatV2 canEat;

    CategoryItemClick(IngreCanEatV2 canEat) {
        this.canEat = canEat;
    }

    @Override
    public void click(int position, View view) {
        canEat.selectCategory(position);
        canEat.resetData();
        canEat.listAdapter.notifyDataSetChanged();
        canEat.loadData();
    }
}
