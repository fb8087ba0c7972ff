/*
 * Logs a tap on the whole-chart entry and starts GlobalChartActivity with the role that matches
 * the user status.
 */
package amodule.main.view;

import acore.logic.XHClick;

import android.content.Intent;
import android.view.View;

import obtarel.view.globalchart.activity.GlobalChartActivity;

/**
 * Opens the global chart; role "3" is the postpartum chart, "2" the pregnancy one.
 */
class GlobalChartClickListener implements View.OnClickListener {
	final HomeGlobalChart owner;

	GlobalChartClickListener(HomeGlobalChart _owner) {
		owner = _owner;
	}

	@Override
	public void onClick(View v) {
		// No code extra is sent, unlike a product tap, so the chart opens without a chosen item.
		XHClick.mapStat(owner.activity, "index_" + owner.userStatus, "全局图", "");
		Intent intent = new Intent(owner.activity, GlobalChartActivity.class);
		// A null status gives role "2".
		intent.putExtra("role", "chanhou".equals(owner.userStatus) ? "3" : "2");
		owner.activity.startActivity(intent);
	}
}
