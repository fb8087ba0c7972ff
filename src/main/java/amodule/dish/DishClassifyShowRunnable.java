/*
 * Posted 300 ms after refreshList; hides the iv_loading view and reveals contentView once the
 * right side has been rebuilt.
 */
package amodule.dish;

import android.view.View;

import com.garretix.pregnancy.R;

/**
 * 切换分类后显示重建好的内容，隐藏加载提示
 */
class DishClassifyShowRunnable implements Runnable {
    final DishClassify classify;

    DishClassifyShowRunnable(DishClassify classify) {
        this.classify = classify;
    }

    @Override
    public void run() {
        classify.findViewById(R.id.iv_loading).setVisibility(View.GONE);
        classify.contentView.setVisibility(View.VISIBLE);
    }
}
