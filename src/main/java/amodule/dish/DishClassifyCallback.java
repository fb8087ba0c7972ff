/*
 * Receives the category data. loadOver runs first with the flag; then a flag of 50 or more hands
 * the response to showClassify, and anything lower shows a failure toast.
 */
package amodule.dish;

import android.content.Context;

import obtarel.basic.InternetCallback;

/**
 * 分类数据加载回调
 */
class DishClassifyCallback extends InternetCallback {
    final DishClassify classify;

    DishClassifyCallback(DishClassify classify, Context context) {
        super(context);
        this.classify = classify;
    }

    @Override
    public void loaded(int flag, String s, Object o) {
        // A failure shows the reload button, which runs DishClassifyClickListener again.
        classify.loadManager.loadOver("分类", flag, 1);
        if (flag >= 50) {
            classify.showClassify(o);
        } else {
            toastFaildRes(flag, true, o);
        }
    }
}
