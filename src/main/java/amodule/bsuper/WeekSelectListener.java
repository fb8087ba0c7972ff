/*
 * Listener for the week picker shown over the bq view. Cancel only hides bq. OK hides it, stores
 * the picked day as the week string and reloads the list.
 */
package amodule.bsuper;

import android.view.View;

import obtarel.datepicker.view.BarDatePicker;

import com.garretix.pregnancy.R;

/** 选择孕周：确定后按所选孕周重新加载；两种情况都收起遮罩 */
class WeekSelectListener implements BarDatePicker.onChoseDatePickerListener {
	final BSuperList list;

	WeekSelectListener(BSuperList list) {
		this.list = list;
	}

	@Override
	public void onCannel() {
		list.findViewById(R.id.bq).setVisibility(View.GONE);
	}

	@Override
	public void onOkClick() {
		list.findViewById(R.id.bq).setVisibility(View.GONE);
		// 只显示日滚轮，所选的"日"就是孕周
		list.week = Integer.parseInt(list.datePicker.getDate(BarDatePicker.FORMAT_DAY_ONLY)) + "";
		list.loadData();
	}
}
