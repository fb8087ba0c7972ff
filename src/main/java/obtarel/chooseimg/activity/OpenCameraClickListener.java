/*
 * Click listener that passes the owning BarChooseImg to the static BarChooseImg.openCamera method.
 */
package obtarel.chooseimg.activity;

import android.view.View;

/**
 * 打开照相机按钮点击监听器
 */
class OpenCameraClickListener implements android.view.View.OnClickListener {
    private final BarChooseImg owner;

    OpenCameraClickListener(BarChooseImg owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        BarChooseImg.openCamera(owner);
    }
}
