/*
 * Back-button listener for ChooseImgShow. It sets the shared skipReload flag before finishing,
 * matching the failure path in BigImageHandler.
 */
package obtarel.chooseimg.activity;

import android.view.View;

/**
 * 返回按钮的点击监听
 * 
 */
class ShowCloseClickListener implements android.view.View.OnClickListener {
    private final ChooseImgShow owner;

    ShowCloseClickListener(ChooseImgShow owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ChooseImage.skipReload = true;
        owner.finish();
    }
}
