/*
 * Opens a detail screen for one chart column, passing that column's code, name, the adapter's key
 * and its role.
 */
package obtarel.view.globalchart.adapter;

import android.content.Intent;
import android.view.View;

import obtarel.view.globalchart.activity.GlobalChartDetailActivity;

/**
 * 点击图表的格子：打开该列（阶段）的详情
 */
class ItemClickListener implements View.OnClickListener {
	final DataAdapter adapter;
	final int column;

	ItemClickListener(DataAdapter adapter, int column) {
		this.adapter = adapter;
		this.column = column;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, GlobalChartDetailActivity.class);
		// column indexes adapter.columns; the column map's "code" becomes the property.
		intent.putExtra("property", adapter.columns.get(column).get("code"));
		// The extra key is spelled "categoryd", and the receiving screen must read that same key.
		intent.putExtra("categoryd", adapter.key);
		intent.putExtra("title", adapter.columns.get(column).get("name"));
		intent.putExtra("role", adapter.role);
		adapter.context.startActivity(intent);
	}
}
