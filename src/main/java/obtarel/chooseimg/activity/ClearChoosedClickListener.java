/*
 * Click listener that closes ChooseImage and then empties the static chosen-image selection
 * through clearAllChoosed.
 */
package obtarel.chooseimg.activity;

import android.view.View;

/**
 * 关闭图片选择页面点击监听
 * 
 */
class ClearChoosedClickListener implements android.view.View.OnClickListener {
    private final ChooseImage owner;

    ClearChoosedClickListener(ChooseImage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.finish();
        ChooseImage.clearAllChoosed();
    }
}
