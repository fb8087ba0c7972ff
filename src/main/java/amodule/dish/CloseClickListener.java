/*
 * Every click reloads the recommended list by calling loadData2 with false.
 */
package amodule.dish;

import android.view.View;

/**
 * 关闭按钮点击监听器
 */
class CloseClickListener implements View.OnClickListener {
    final DishRecommonedList list;

    CloseClickListener(DishRecommonedList list) {
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        list.loadData2(false);
    }
}
