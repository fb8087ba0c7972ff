/*
 * Click listener for ChooseImageFolder's back button. It sets ChooseImage.folderBackPressed before
 * calling onBackPressed, marking the exit as a back press.
 */
package obtarel.chooseimg.activity;

import android.view.View;

/**
 * 文件夹选择返回的按钮点击事件.
 * 
 */
class FolderBackClickListener implements android.view.View.OnClickListener {
    private final ChooseImageFolder owner;

    FolderBackClickListener(ChooseImageFolder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        ChooseImage.folderBackPressed = true;
        owner.onBackPressed();
    }
}
