/*
 * Click listener that hands a view click to the owning ChooseImage screen by calling its
 * onBackPressed method.
 */
package obtarel.chooseimg.activity;

import android.view.View;

/**
 * 退出图片选择页面监听
 * 
 */
class BackPressedClickListener implements android.view.View.OnClickListener {
    private final ChooseImage owner;

    BackPressedClickListener(ChooseImage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.onBackPressed();
    }
}
