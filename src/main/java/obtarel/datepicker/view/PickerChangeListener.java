/*
 * Receives wheel value changes for a BarDatePicker and does nothing with them;
 * PickerScrollListener rebuilds the day and month lists once scrolling finishes.
 */
package obtarel.datepicker.view;

import obtarel.datepicker.listener.OnWheelChangedListener;

/**
 * 滚动改变监听
 */
class PickerChangeListener implements OnWheelChangedListener {
    final BarDatePicker picker;

    PickerChangeListener(
            BarDatePicker barDatePicker) {
        this.picker = barDatePicker;
    }

    @Override // obtarel.datepicker.listener.OnWheelChangedListener
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
    }
}
