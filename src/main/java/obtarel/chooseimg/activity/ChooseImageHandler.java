/*
 * Handles the msgLoaded signal for ChooseImage and decides what the grid shows. If the current
 * folderPath has images, they are shown under the folder's last path segment. If the folder is
 * empty, the next path in folderPaths is tried and loaded. Once folderIndex reaches folderCount,
 * the screen falls back to allImages or to an empty notice.
 */
package obtarel.chooseimg.activity;

import acore.tools.Tools;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 文件夹列表处理handler
 * 
 */
class ChooseImageHandler extends Handler {
    private final ChooseImage owner;

    ChooseImageHandler(ChooseImage owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == owner.msgLoaded) {
            if (ChooseImage.folderPath != null && owner.folderImages != null && owner.folderImages.size() > 0) {
                // The title is the last path segment; for example "/sdcard/DCIM/Camera" gives
                // "Camera".
                owner.titleView.setText(ChooseImage.folderPath.substring(ChooseImage.folderPath.lastIndexOf("/") + 1, ChooseImage.folderPath.length()));
                owner.showImages(owner.folderImages);
            }
            // With a null folderPath neither branch runs, so the screen is left unchanged.
            if (ChooseImage.folderPath != null && (owner.folderImages == null || owner.folderImages.size() == 0)) {
                if (owner.folderIndex < owner.folderCount) {
                    ChooseImage.folderPath = (String) owner.folderPaths.get(owner.folderIndex);
                    // folderIndex advances before loading, so each path in folderPaths is tried at
                    // most once.
                    owner.folderIndex++;
                    owner.loadFolderImages();
                } else {
                    // The loading layout is hidden here only once every folder has been tried.
                    owner.loadingLayout.setVisibility(View.GONE);
                    if (owner.allImages != null && owner.allImages.size() != 0) {
                        owner.titleView.setText("所有图片");
                        owner.showImages(owner.allImages);
                    } else {
                        owner.titleView.setText("没有图片");
                        Tools.showToast(owner.getApplicationContext(), "图库中没有可显示的图片.");
                    }
                }
            }
        }
    }
}
