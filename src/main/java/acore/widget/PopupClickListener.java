/*
 * Wraps the caller's action listener so the TextViewShow popup closes, and its highlight clears,
 * before the action runs.
 */
package acore.widget;

import android.view.View;

class PopupClickListener implements View.OnClickListener {
    final TextViewShow show;
    private final View.OnClickListener listener;

    PopupClickListener(TextViewShow show, View.OnClickListener listener) {
        this.show = show;
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        show.dismissPopup();
        listener.onClick(view);
    }
}
