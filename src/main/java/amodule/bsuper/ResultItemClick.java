/*
 * Opens BSuperDetail for the tapped check-item row, passing the "code" of the listData entry at
 * the same position.
 */
package amodule.bsuper;

import acore.logic.SetDataView;

import android.content.Intent;
import android.view.View;

/** 检查项点击：打开该项详情 */
class ResultItemClick implements SetDataView.ClickFunc {
	final BSuperList list;

	ResultItemClick(BSuperList list) {
		this.list = list;
	}

	@Override
	public void click(int position, View itemView) {
		Intent intent = new Intent(list, BSuperDetail.class);
		intent.putExtra("code", list.listData.get(position).get("code"));
		list.startActivity(intent);
	}
}
