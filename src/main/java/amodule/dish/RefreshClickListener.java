/*
 * Each click calls shareList on the recommended list this listener was built with.
 */
package amodule.dish;

import android.view.View;

/**
 * 刷新按钮点击监听器
 */
class RefreshClickListener implements View.OnClickListener {
    final DishRecommonedList list;

    RefreshClickListener(DishRecommonedList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        list.shareList();
    }
}
