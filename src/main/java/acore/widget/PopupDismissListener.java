/*
 * Restores the white background whenever the popup closes, including by an outside touch, undoing
 * the long-press highlight.
 */
package acore.widget;

import android.graphics.Color;
import android.widget.PopupWindow;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final TextViewShow show;

    PopupDismissListener(TextViewShow textViewShow) {
        this.show = textViewShow;
    }

    @Override
    public void onDismiss() {
        show.setBackgroundColor(Color.parseColor("#ffffff"));
    }
}
