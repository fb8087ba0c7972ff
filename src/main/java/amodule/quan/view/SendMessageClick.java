/*
 * Click listener that posts a message with what = 5 and the stored code as obj to the owner's
 * handler, so the work runs later on that handler's thread rather than during the click.
 */
package amodule.quan.view;

import android.os.Message;
import android.view.View;

class SendMessageClick implements View.OnClickListener {
    final BarSubjectFloorOwner owner;
    private final String code;

    SendMessageClick(final BarSubjectFloorOwner owner, String code) {
        this.owner = owner;
        this.code = code;
    }

    public void onClick(View v) {
        Message msg = owner.handler.obtainMessage(5, code);
        owner.handler.sendMessage(msg);
    }
}
