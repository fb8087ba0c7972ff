/*
 * Shows the current static folderPath as a toast when clicked.
 */
package obtarel.chooseimg.activity;

import acore.tools.Tools;

import android.view.View;

/**
 * 点击显示当前文件夹路径
 * 
 */
class ShowUrlToastClickListener implements android.view.View.OnClickListener {
    private final ChooseImage owner;

    ShowUrlToastClickListener(ChooseImage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View toastIma) {
        // Concatenating with "" turns a null folderPath into the text "null" instead of throwing.
        Tools.showToast(owner.getApplicationContext(), ChooseImage.folderPath + "");
    }
}
