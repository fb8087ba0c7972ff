/*
 * Dialog button listener that, on click, posts "type=del&thread_code=<code>" to
 * StringManager.postThreadUrl and leaves the result to a DeletePostCallback that uses the owner's
 * activity as its context.
 */
package amodule.quan.view;

import acore.tools.StringManager;

import android.content.DialogInterface;

import obtarel.basic.ReqInternet;

class DeletePostConfirm implements DialogInterface.OnClickListener {
    final BarSubjectFloorOwner owner;
    private final String code;

    DeletePostConfirm(final BarSubjectFloorOwner owner, String code) {
        this.owner = owner;
        this.code = code;
    }

    public void onClick(DialogInterface dialog, int which) {
        String param = "type=del&thread_code=" + code;
        ReqInternet.in().doPost(StringManager.postThreadUrl, param,
                new DeletePostCallback(this, owner.activity));
    }
}
