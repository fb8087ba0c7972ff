/*
 * Shows a chart whose rows come from the "nodes" list and whose columns come from "property",
 * fetched with the role taken from the intent. onCreate builds the list view, nine blank header
 * cells and a DataAdapter with empty data, so the chart fills only when loadManager calls
 * loadingListener. On success renderChart reuses or adds one header TextView per property and
 * highlights the current column. It scrolls to that column once, merges the "quanjutu" cell values
 * into globalData and passes rows, columns, current column and values to the adapter.
 */
package obtarel.view.globalchart.activity;

import acore.override.activity.AllActivity;
import acore.tools.StringManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import obtarel.basic.InternetCallback;
import obtarel.basic.ReqInternet;
import obtarel.view.globalchart.adapter.DataAdapter;
import obtarel.view.globalchart.view.HVListView;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GlobalChartActivity extends AllActivity {

	private HVListView chartView;
	private HorizontalScrollView scrollView;
	private List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

	private DataAdapter adapter;
	private List<Map<String, String>> sourceList;
	private List<Map<String, String>> propertyList;
	private Map<String, String> globalData = new HashMap<String, String>();

	/**
	 * Header and cell width; renderChart sizes the list at columnWidth + 4 per column.
	 */
	private int columnWidth = 250;
	private LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
	private LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(columnWidth, LinearLayout.LayoutParams.MATCH_PARENT);
	private LinearLayout.LayoutParams listParams;
	String chartCode;
	String role = "2";
	private String selectedCode;
	/**
	 * Column to scroll to and column marked current, both set by renderChart.
	 */
	int scrollTarget = 0;
	private int currentIndex = 0;
	private boolean firstScroll = true;
	LinearLayout headerLayout;
	private LayoutInflater inflater;

	private View.OnClickListener loadingListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ReqInternet.in().doGet(StringManager.globalChartUrl + "?role=" + role, new InternetCallback(GlobalChartActivity.this) {
				@Override
				public void loaded(int flag, String url, Object res) {
					if (flag >= ReqInternet.REQ_OK_STRING) {
						// nodes 为行，property 为列，quanjutu 为各行的内容
						globalData.putAll(StringManager.getFirstMap(res));
						// The whole first map of the response stays in globalData, and the rows
						// are parsed from its "nodes" text.
						sourceList = StringManager.getListMapByJson(globalData.get("nodes"));
						renderChart(sourceList, globalData.get("nodes"), globalData, 0);
					} else {
						toastFaildRes(flag, true, res);
					}
					// Runs whether or not the request succeeded, passing flag on.
					loadManager.loadOver("全局图", flag, 1);
				}
			});
		}
	};

	final void renderChart(List<Map<String, String>> sourceList, String temp, Map<String, String> globalData, int index) {

		// index picks the row whose code goes to the adapter as the selected one; the load passes
		// 0.
		selectedCode = sourceList.get(index).get("code");
		dataList = StringManager.getListMapByJson(temp);
		propertyList = StringManager.getListMapByJson(globalData.get("property"));
		TextView tv;
		int size = propertyList.size();
		// For example, 10 columns make the list 2540 wide.
		chartView.getLayoutParams().width = (columnWidth + 4) * size;

		for (int i = 0; i < size; i++) {
			// Header cells are found by their integer tag, so the nine made in onCreate are reused
			// and only further columns are added.
			tv = (TextView) chartView.mContent.findViewWithTag(i);
			if (tv == null) {
				tv = new TextView(this);
				tv.setTag(i);
				tv.setGravity(Gravity.CENTER);
				tv.setBackgroundColor(Color.parseColor("#f6f6f6"));
				tv.setLayoutParams(cellParams);
				tv.setTextSize(Float.parseFloat(getResources().getString(R.dimen.hz).replace("sp", "")));
				chartView.mContent.addView(tv);
			}
			tv.setText(propertyList.get(i).get("name"));
			// The column whose date is "dangqian" is the current one.
			if (propertyList.get(i).get("date").equals("dangqian")) {
				// The scroll target keeps one column before the current one in view and stops four
				// columns before the end. With 12 columns, i = 5 gives 4, i = 10 gives 8 and i = 0
				// gives 0.
				if (i > size - 4) {
					scrollTarget = size - 4;
				} else if (i == 0) {
					scrollTarget = i;
				} else {
					scrollTarget = i - 1;
				}
				currentIndex = i;
				tv.setTextColor(Color.parseColor("#ff5f8e"));
			} else {
				tv.setTextColor(Color.parseColor("#333333"));
			}
		}
		Map<String, String> tempMap;
		List<Map<String, String>> numData;
		numData = StringManager.getListMapByJson(globalData.get("quanjutu"));
		// Copies every key of every quanjutu entry into the globalData field, and a key seen again
		// takes the later value.
		for (int i = 0; i < numData.size(); i++) {
			tempMap = numData.get(i);
			Iterator<String> iter = tempMap.keySet().iterator();
			while (iter.hasNext()) {
				String name = iter.next();
				String value = tempMap.get(name);
				this.globalData.put(name, value);
			}
		}
		// Only the first render scrolls, by 254 per target column, so later renders leave the
		// position alone.
		if (firstScroll) {
			chartView.setScroll((columnWidth + 4) * scrollTarget);
			firstScroll = false;
		}
		adapter.setList(selectedCode, dataList, propertyList, currentIndex, this.globalData);

		adapter.notifyDataSetChanged();
		chartView.invalidate();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity("孕期全局图", 2, 0, R.layout.dL, R.layout.R);
		Intent intent = getIntent();
		// The intent must carry "role"; it decides the title and goes into the request URL.
		role = intent.getStringExtra("role");
		chartCode = intent.getStringExtra("code");
		if (role.equals("3")) {
			TextView tvTitle = (TextView) findViewById(R.id.xY);
			tvTitle.setText("产后全局图");
		}

		titleParams.setMargins(1, 0, 1, 0);
		cellParams.setMargins(1, 0, 1, 0);
		scrollView = (HorizontalScrollView) findViewById(R.id.tO);
		headerLayout = (LinearLayout) findViewById(R.id.tP);
		chartView = (HVListView) findViewById(android.R.id.list);
		// Fixed width until renderChart sets one from the column count.
		listParams = new LinearLayout.LayoutParams(4400, LinearLayout.LayoutParams.MATCH_PARENT);
		chartView.setLayoutParams(listParams);
		chartView.mContent = (LinearLayout) findViewById(R.id.gt);
		TextView tv;
		for (int i = 0; i < 9; i++) {
			tv = new TextView(this);
			tv.setTag(i);
			tv.setText("");
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundColor(Color.parseColor("#f6f6f6"));
			// Reads the dimension in its text form and drops "sp", so R.dimen.hz must be given in
			// sp.
			tv.setTextSize(Float.parseFloat(getResources().getString(R.dimen.hz).replace("sp", "")));
			tv.setLayoutParams(cellParams);
			chartView.mContent.addView(tv);
		}

		adapter = new DataAdapter(this, titleParams, chartView);
		adapter.setList(selectedCode, dataList, propertyList, currentIndex, globalData);
		adapter.setRole(role);
		chartView.setAdapter(adapter);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		loadManager.setLoading(loadingListener);
	}
}
