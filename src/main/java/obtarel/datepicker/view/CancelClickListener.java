/*
 * Handles a tap on the picker's cancel button: if an okListener is set it calls onCannel on it,
 * and in every case it then hides the picker.
 */
package obtarel.datepicker.view;

import android.view.View;

/**
 * 取消按钮监听器
 */
class CancelClickListener implements View.OnClickListener {
    final BarDatePicker picker;
    
    CancelClickListener(BarDatePicker barDatePicker) {
        this.picker = barDatePicker;
    }

    @Override
    public void onClick(View v) {
        if (this.picker.okListener != null) {
            this.picker.okListener.onCannel();
        }
        this.picker.hide();
    }
}
