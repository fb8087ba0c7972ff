/*
 * Warns with a toast when an edit would bring the signature to 100 characters or more.
 */
package amodule.user.activity;

import acore.tools.Tools;

import android.text.Editable;
import android.text.TextWatcher;

class SignLengthWatcher implements TextWatcher {
    final ModifySign modifySign;
    SignLengthWatcher(ModifySign modifyS){
        this.modifySign = modifyS;
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
        // Only growing edits count, and the new length is the current length minus replaced plus
        // added characters; for example, 98 characters plus 3 typed gives 101 and toasts. The text
        // is not cut.
        if (after > count && s.length() - count + after >= 100) {
            Tools.showToast(modifySign, "最多可以输入100个字哦!");
        }
    }

    public void afterTextChanged(Editable s) {
    }
}
