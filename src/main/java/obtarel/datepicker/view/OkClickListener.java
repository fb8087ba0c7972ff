/*
 * Handles a tap on the picker's confirm button: if an okListener is set it calls onOkClick on it,
 * and in every case it then hides the picker.
 */
package obtarel.datepicker.view;

import android.view.View;

/**
 * 确认按钮监听器
 */
class OkClickListener implements View.OnClickListener {
    final BarDatePicker picker;
    
    OkClickListener(BarDatePicker barDatePicker) {
        this.picker = barDatePicker;
    }

    @Override
    public void onClick(View v) {
        if (this.picker.okListener != null) {
            this.picker.okListener.onOkClick();
        }
        this.picker.hide();
    }
}
