/*
 * Handles the cycle-length picker's buttons. OK hides the picker, shows the chosen day count with
 * a 天 suffix, clears owner.pickerShowing and recomputes the due-date preview. Cancel only clears
 * the flag.
 */
package amodule.user.activity;

import android.view.View;

import obtarel.datepicker.view.BarDatePicker;

class CycleLengthOkListener implements BarDatePicker.onChoseDatePickerListener {
    final ProduceDateSetting owner;
    CycleLengthOkListener(ProduceDateSetting _owner){
        owner=_owner;
    }
    @Override
    public void onOkClick() {
        owner.cycleLengthPicker.setVisibility(View.GONE);
        owner.cycleDaysText.setText(owner.cycleLengthPicker.getDate(3)+"天");
        owner.pickerShowing = false;
        owner.calculateDueDate();
    }

    @Override
    public void onCannel() {
        owner.pickerShowing = false;
    }
}
