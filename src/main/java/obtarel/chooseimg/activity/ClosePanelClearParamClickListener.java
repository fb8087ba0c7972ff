/*
 * Click listener that closes the BarChooseImg panel and then resets BarChooseImg's static
 * parameters through clearParam.
 */
package obtarel.chooseimg.activity;

import android.view.View;

/**
 * 关闭面板并重置参数
 */
class ClosePanelClearParamClickListener implements View.OnClickListener {
    private final BarChooseImg owner;

    ClosePanelClearParamClickListener(BarChooseImg owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.closePanel();
        BarChooseImg.clearParam();
    }
}
