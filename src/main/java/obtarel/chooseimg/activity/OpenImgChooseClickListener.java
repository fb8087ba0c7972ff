/*
 * Click listener that calls openImgChoose on the owning BarChooseImg to open image selection.
 */
package obtarel.chooseimg.activity;

import android.view.View;

/**
 * 打开图片选择页面点击监听器
 */
class OpenImgChooseClickListener implements android.view.View.OnClickListener {
    private final BarChooseImg owner;

    OpenImgChooseClickListener(BarChooseImg owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.openImgChoose();
    }
}
