/*
 * Adapts a SetDataView.ClickFunc into a View click listener, passing the row position fixed at
 * construction together with the clicked view.
 */
package acore.logic;

import android.view.View;

/**
 * describe:根据设置列执行点击事件
 */

class ItemClickListener implements View.OnClickListener {
    private final SetDataView.ClickFunc func;
    private final int       position;

    ItemClickListener(SetDataView.ClickFunc func, int position) {
        this.func = func;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        func.click(position, v);
    }
}
