/*
 * Opens a detail screen for one code. It passes the tapped view's text as the title and forwards
 * the role from the adapter's activity intent.
 */
package obtarel.view.globalchart.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import obtarel.view.globalchart.activity.GlobalChartDetailActivity;

/**
 * 点击详情里的一条：打开该条（code）的详情
 */
class ChartCodeClickListener implements View.OnClickListener {
	final GlobalChartDetailAdapter adapter;
	private final String code;

	ChartCodeClickListener(GlobalChartDetailAdapter adapter, String code) {
		this.adapter = adapter;
		this.code = code;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.activity, GlobalChartDetailActivity.class);
		intent.putExtra("code", code);
		// The cast expects the clicked view to be a TextView.
		intent.putExtra("title", ((TextView) v).getText().toString());
		// The role is copied on, so nested detail screens keep the same role.
		intent.putExtra("role", adapter.activity.getIntent().getStringExtra("role"));
		adapter.activity.startActivity(intent);
	}
}
