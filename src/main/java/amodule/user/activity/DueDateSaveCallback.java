/*
 * Receives the result of the due-date POST and keeps the date it was created with. When the
 * request finishes, it either saves that date through the activity or closes the activity with
 * result 512.
 */
package amodule.user.activity;

import android.content.Context;

import obtarel.basic.InternetCallback;

class DueDateSaveCallback extends InternetCallback {
    final ProduceDateSetting owner;
    private final String submittedDate;

    DueDateSaveCallback(ProduceDateSetting _owner,Context context, String dueDate) {
        super(context);
        owner=_owner;
        submittedDate = dueDate;
    }

    @Override
    public void loaded(int flag, String url, Object returnObj) {
        // A flag of 50 or more counts as success. Lower flags skip the local save entirely.
        if (flag >= 50) {
            owner.saveDueDate(submittedDate);
        } else {
            owner.setResult(512);
            owner.finish();
        }
    }
}
