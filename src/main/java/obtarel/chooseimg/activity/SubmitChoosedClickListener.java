/*
 * Completes image selection. With nothing chosen it only shows a warning. Otherwise it saves the
 * choice, returns BarChooseImg.RESULT_CODE with an empty Intent, clears the shared thumbnail cache
 * and closes.
 */
package obtarel.chooseimg.activity;

import acore.tools.Tools;

import android.content.Intent;
import android.view.View;

/**
 * 点击事件完成图片选择
 * 
 */
class SubmitChoosedClickListener implements android.view.View.OnClickListener {
    private final ChooseImage owner;

    SubmitChoosedClickListener(ChooseImage owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (ChooseImage.chosenImages.size() == 0) {
            Tools.showToast(owner.getApplicationContext(), "没有选择图片!");
        } else {
            owner.saveChosenImages();
            Intent intent = new Intent();
            owner.setResult(BarChooseImg.RESULT_CODE, intent);
            ChooseImage.bitmapCache.clear();
            owner.finish();
        }
    }
}
