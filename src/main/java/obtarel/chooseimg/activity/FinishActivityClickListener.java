/*
 * Click listener that finishes the owning BarChooseImg activity without setting a result.
 */
package obtarel.chooseimg.activity;

import android.view.View;

/**
 * 关闭页面按钮点击监听
 * 
 */
class FinishActivityClickListener implements android.view.View.OnClickListener {
    private final BarChooseImg owner;

    FinishActivityClickListener(BarChooseImg owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.finish();
    }
}
