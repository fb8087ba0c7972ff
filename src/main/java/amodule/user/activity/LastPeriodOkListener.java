/*
 * Handles the last-period picker's buttons. OK hides the picker, shows its date read with
 * getDate(2), clears owner.pickerShowing and recomputes the due-date preview from the new date.
 * Cancel only clears the flag.
 */
package amodule.user.activity;

import android.view.View;

import obtarel.datepicker.view.BarDatePicker;

class LastPeriodOkListener implements BarDatePicker.onChoseDatePickerListener {
    final ProduceDateSetting owner;

    LastPeriodOkListener(ProduceDateSetting _owner) {
        owner = _owner;
    }

    @Override
    public void onOkClick() {
        owner.lastPeriodPicker.setVisibility(View.GONE);
        owner.lastPeriodText.setText(owner.lastPeriodPicker.getDate(2));
        owner.pickerShowing = false;
        owner.calculateDueDate();
    }

    @Override
    public void onCannel() {
        owner.pickerShowing = false;
    }
}
