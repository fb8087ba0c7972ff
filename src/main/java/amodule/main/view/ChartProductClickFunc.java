/*
 * Logs a tap on a growth-chart product under the index event for the current user status, then
 * starts the global chart for that product.
 */
package amodule.main.view;

import acore.logic.SetDataView;
import acore.logic.XHClick;

import android.content.Intent;
import android.view.View;

import obtarel.view.globalchart.activity.GlobalChartActivity;

import java.util.List;
import java.util.Map;

/**
 * 宝宝发育全局图：打开全局图，并带上所点项的code
 */
class ChartProductClickFunc implements SetDataView.ClickFunc {
	final HomeGlobalChartProduct owner;
	private final List<Map<String, String>> items;

	ChartProductClickFunc(HomeGlobalChartProduct _owner, List<Map<String, String>> _items) {
		owner = _owner;
		items = _items;
	}

	@Override
	public void click(int pos, View v) {
		// The event name follows the status, for example "index_chanhou", and the position is
		// logged 1-based, so pos 2 logs "3".
		XHClick.mapStat(owner.activity, "index_" + owner.userStatus, "宝宝发育全局图", (pos + 1) + "");
		Intent intent = new Intent(owner.activity, GlobalChartActivity.class);
		// Only the status "chanhou" gives role "3"; any other status, null included, gives "2".
		intent.putExtra("role", "chanhou".equals(owner.userStatus) ? "3" : "2");
		intent.putExtra("code", items.get(pos).get("code"));
		owner.activity.startActivity(intent);
	}
}
