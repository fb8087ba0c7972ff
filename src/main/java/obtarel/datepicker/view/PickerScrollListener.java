/*
 * Keeps the date picker's day and month wheels consistent with the chosen year and month after a
 * wheel stops scrolling. On start it sets the picker's scrolling flag. On finish it works out the
 * real year and month, rebuilds the day labels for that month, and rebuilds the month labels from
 * monthRanges. It then clamps each wheel's old selection into its new list. All state lives in the
 * shared BarDatePicker.
 */
package obtarel.datepicker.view;

import acore.tools.Tools;

import obtarel.datepicker.adapter.WheelAdapterArray;
import obtarel.datepicker.listener.OnWheelScrollListener;

/**
 * 月滑动监听器。当月份切换之后改变对应的日的天数
 */
class PickerScrollListener implements OnWheelScrollListener {
    final BarDatePicker picker;

    PickerScrollListener(
            BarDatePicker barDatePicker) {
        this.picker = barDatePicker;
    }

    @Override // obtarel.datepicker.listener.OnWheelScrollListener
    public void onScrollingStarted(WheelView wheel) {
        this.picker.scrolling = true;
    }

    @Override // obtarel.datepicker.listener.OnWheelScrollListener
    public void onScrollingFinished(WheelView wheel) {
        // Selections are captured before any adapter is replaced, so they can be clamped at the
        // end if the new list is shorter.
        int day = this.picker.dayWheel.getCurrentItem();
        int month = this.picker.monthWheel.getCurrentItem();
        // When the picker has switched this listener off, nothing is rebuilt and scrolling stays
        // true.
        if (!this.picker.scrollListenerEnabled) {
            return;
        }
        
        this.picker.scrolling = false;
        int index = 0;
        // The year wheel's index is an offset from startYear, so startYear plus the index gives
        // the year.
        int year = this.picker.yearWheel.getCurrentItem() + this.picker.startYear;
        // With no range for this year the month wheel starts at month 1, so index 0 means month 1.
        int months = this.picker.monthWheel.getCurrentItem() + 1;
        // monthRanges maps a year to "start,end": with "3,8" and index 2 the month is 3 + 2 = 5. A
        // value that does not split into exactly two parts keeps the default.
        if (this.picker.monthRanges != null && this.picker.monthRanges.indexOfKey(year) > -1) {
            String monthRanges = this.picker.monthRanges.get(year);
            String[] rangeMonths = monthRanges.split(",");
            if (rangeMonths.length == 2) {
                months = Integer.parseInt(rangeMonths[0]) + this.picker.monthWheel.getCurrentItem();
            }

        }
        // The else branch applies when maxDayIsCurrentDay is set and the shown year and month
        // match Tools.getDate; there the day list ends at Tools.getDate("date").
        if (!this.picker.maxDayIsCurrentDay || year != Tools.getDate("year") || months != Tools.getDate("month")) {
            boolean z = this.picker.minDayIsCurrentDay;
            int currentYear = Tools.getDate("year");
            // When minDayIsCurrentDay is set and the current month is shown, the list starts at
            // picker.startDay instead of 1.
            if (!z || year != currentYear || months != Tools.getDate("month")) {
                String[] days = this.picker.createLabels(1, BarDatePicker.getCurrentMonthDayNumber(year, months), "日");
                this.picker.dayWheel.setAdapter(new WheelAdapterArray(days, days.length));
            } else {
                String[] days2 = this.picker.createLabels(this.picker.startDay, BarDatePicker.getCurrentMonthDayNumber(year, months), "日");
                this.picker.dayWheel.setAdapter(new WheelAdapterArray(days2, days2.length));
            }
        } else {
            String[] days3 = this.picker.createLabels(1, Tools.getDate("date"), "日");
            this.picker.dayWheel.setAdapter(new WheelAdapterArray(days3, days3.length));
        }
        // If the old day index is past the new list, it moves to the last item: index 30 (the
        // 31st) in a 30-day month becomes 29.
        if (day + 1 > this.picker.dayWheel.getAdapter().getItemsCount()) {
            this.picker.dayWheel.setCurrentItem(this.picker.dayWheel.getAdapter().getItemsCount() - 1);
        }
        // Without a range for the year, the month list is all 12 months and startMonth resets to
        // 1.
        if (this.picker.monthRanges == null || this.picker.monthRanges.indexOfKey(year) <= -1) {
            this.picker.monthWheel.setAdapter(new WheelAdapterArray(new String[]{"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"}, 12));
            this.picker.startMonth = 1;
        } else {
            String[] rangeMonths2 = this.picker.monthRanges.get(year).split(",");
            if (rangeMonths2.length == 2) {
                int startMonth = Integer.parseInt(rangeMonths2[0]);
                int endMonth = Integer.parseInt(rangeMonths2[1]);
                // For "3,8" this builds six labels, 3月 through 8月, and startMonth becomes 3.
                String[] mergeMonths = new String[((endMonth - startMonth) + 1)];
                int i = startMonth;
                while (i <= endMonth) {
                    mergeMonths[index] = String.valueOf(i) + "月";
                    i++;
                    index++;
                }
                this.picker.monthWheel.setAdapter(new WheelAdapterArray(mergeMonths, mergeMonths.length));
                this.picker.startMonth = Integer.parseInt(rangeMonths2[0]);
            }
        }
        // This clamps the month selection the same way the day selection is clamped above.
        if (month + 1 > this.picker.monthWheel.getAdapter().getItemsCount()) {
            this.picker.monthWheel.setCurrentItem(this.picker.monthWheel.getAdapter().getItemsCount() - 1);
        }
    }
}
