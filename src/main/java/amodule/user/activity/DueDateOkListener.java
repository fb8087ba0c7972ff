/*
 * Handles the due-date picker's buttons. OK hides the picker and copies its date, read with
 * getDate(2), into the due-date text, without recalculating anything. Either button clears
 * owner.pickerShowing.
 */
package amodule.user.activity;

import android.view.View;

import obtarel.datepicker.view.BarDatePicker;

class DueDateOkListener implements BarDatePicker.onChoseDatePickerListener {
    final ProduceDateSetting owner;
    DueDateOkListener(ProduceDateSetting _owner){
        owner=_owner;
    }

    @Override
    public void onOkClick() {
        owner.dueDatePicker.setVisibility(View.GONE);
        owner.dueDateText.setText(owner.dueDatePicker.getDate(2));
        owner.pickerShowing = false;
    }

    @Override
    public void onCannel() {
        owner.pickerShowing = false;
    }

}
