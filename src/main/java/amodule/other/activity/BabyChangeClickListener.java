/*
 * Passes a click on the confirm image to BabyChange.scrollToSelected, which scrolls to the
 * currently selected row.
 */
package amodule.other.activity;

import android.view.View;

/** 点击后滚动到选中位置。保持与外部类的直接关联引用。 */
class BabyChangeClickListener implements View.OnClickListener {
    final BabyChange activity;

    BabyChangeClickListener(BabyChange activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.scrollToSelected();
    }
}
