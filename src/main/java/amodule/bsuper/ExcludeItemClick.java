/*
 * Opens BSuperDetail for the tapped anomaly-screening row, passing the "code" of the excludeData
 * entry at the same position.
 */
package amodule.bsuper;

import acore.logic.SetDataView;

import android.content.Intent;
import android.view.View;

/** 排畸项点击：打开该项详情 */
class ExcludeItemClick implements SetDataView.ClickFunc {
	final BSuperList list;

	ExcludeItemClick(BSuperList list) {
		this.list = list;
	}

	@Override
	public void click(int position, View itemView) {
		Intent intent = new Intent(list, BSuperDetail.class);
		intent.putExtra("code", list.excludeData.get(position).get("code"));
		list.startActivity(intent);
	}
}
