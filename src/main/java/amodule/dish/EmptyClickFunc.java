/*
 * A click callback whose click method does nothing, so the items it is attached to do not react to
 * taps.
 */
package amodule.dish;

import acore.logic.SetDataView;

import android.view.View;

/**
 * 空点击处理函数
 */
class EmptyClickFunc implements SetDataView.ClickFunc {
    final DishDetail detail;

    EmptyClickFunc(DishDetail detail) {
        this.detail = detail;
    }

    @Override
    public void click(int position, View view) {
    }
}
