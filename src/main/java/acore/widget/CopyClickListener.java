/*
 * Handles the copy button in a TextViewShow popup: it closes the popup, shows a toast, then puts
 * text on the clipboard.
 */
package acore.widget;

import acore.tools.Tools;

import android.content.Context;
import android.text.ClipboardManager;
import android.view.View;

class CopyClickListener implements View.OnClickListener {
    final TextViewShow show;

    CopyClickListener(TextViewShow textViewShow) {
        this.show = textViewShow;
    }

    @Override
    public void onClick(View view) {
        show.dismissPopup();
        Tools.showToast(show.context, "复制成功!");
        ClipboardManager clipboardManager = (ClipboardManager) show.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // A non-empty copyText wins; an empty one falls back to the displayed text, so views
        // filled without a copy string still copy something.
        if (!"".equals(show.copyText)) {
            clipboardManager.setText(show.copyText);
        } else {
            clipboardManager.setText(show.getText());
        }
    }
}
