/*
 * Click listener that starts UploadSubject with the extra "isDefalut" set to 1, then closes the
 * BarChooseImg panel.
 */
package obtarel.chooseimg.activity;

import amodule.quan.activity.uploadSubject.UploadSubject;

import android.content.Intent;
import android.view.View;

/**
 * 打开UploadSubject页面点击监听器
 */
class OpenSubjectUploadClickListener implements android.view.View.OnClickListener {
    private final BarChooseImg owner;

    OpenSubjectUploadClickListener(BarChooseImg owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(owner, UploadSubject.class);
        intent.putExtra("isDefalut", 1);
        String tag = BarChooseImg.TAG;
        owner.startActivity(intent);
        // The panel is closed only after startActivity has been called.
        owner.closePanel();
    }
}
