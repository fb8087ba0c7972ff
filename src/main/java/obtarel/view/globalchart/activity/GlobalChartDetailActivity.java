/*
 * Lists the detail items of the global chart for the role, property, category and code passed in
 * the intent. onCreate binds the views, attaches an empty GlobalChartDetailAdapter, reads the
 * extras and hands loadingListener to loadManager. When that listener runs, the parsed response
 * replaces the adapter's list. The scroll listener and the notice click do nothing.
 */
package obtarel.view.globalchart.activity;

import acore.override.activity.AllActivity;
import acore.tools.StringManager;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import obtarel.basic.InternetCallback;
import obtarel.basic.ReqInternet;
import obtarel.view.globalchart.adapter.GlobalChartDetailAdapter;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GlobalChartDetailActivity extends AllActivity {

	String property, category, title, role;
	String code;

	ListView listView;
	TextView titleView, hintView;
	ImageView backButton, shareButton;

	GlobalChartDetailAdapter adapter;
	boolean firstLoad = true;
	List<Map<String, String>> dataList = new ArrayList<Map<String, String>>();

	/**
	 * Loads the items of one chart column (property), or of one cell when a code is given.
	 */
	View.OnClickListener loadingListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// With a code present, property and category are left out of the URL.
			String url = StringManager.globalChartDetailUrl + "?role=" + role + "&property=" + property + "&category=" + category;
			if (code != null) {
				url = StringManager.globalChartDetailUrl + "?role=" + role + "&code=" + code;
			}
			ReqInternet.in().doGet(url, new InternetCallback(GlobalChartDetailActivity.this) {
				@Override
				public void loaded(int flag, String url, Object res) {
					if (flag >= ReqInternet.REQ_OK_STRING) {
						// The whole response is parsed as the list, replacing the earlier one.
						dataList = StringManager.getListMapByJson(res);
						adapter.setList(dataList);
						adapter.notifyDataSetChanged();
					} else {
						toastFaildRes(flag, true, res);
					}
					// Runs on success and failure alike, passing flag on.
					loadManager.loadOver("全局图", flag, 1);
				}
			});
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity("孕期全局图", 2, 0, R.layout.dL, R.layout.T);
		listView = (ListView) findViewById(R.id.gh);
		titleView = (TextView) findViewById(R.id.gk);
		hintView = (TextView) findViewById(R.id.gi);
		TextView noticeView = (TextView) findViewById(R.id.gj);
		shareButton = (ImageView) findViewById(R.id.gl);
		backButton = (ImageView) findViewById(R.id.gg);

		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView absListView, int i) {
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		listView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// DOWN and MOVE are left for the list to handle.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					return false;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.AXIS_HSCROLL:
					return true;
				}
				return false;
			}
		});

		noticeView.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
			}
		});

		// The adapter starts empty; its items arrive only through loadingListener.
		adapter = new GlobalChartDetailAdapter(this);
		listView.setAdapter(adapter);
		Intent intent = getIntent();
		property = intent.getStringExtra("property");
		category = intent.getStringExtra("categoryd");
		role = intent.getStringExtra("role");
		code = intent.getStringExtra("code");
		title = intent.getStringExtra("title");
		titleView.setText(title);
		// The intent must carry "role", which also goes into each request URL.
		if (role.equals("3")) {
			TextView tvTitle = (TextView) findViewById(R.id.xY);
			tvTitle.setText("产后全局图");
		}
		loadManager.setLoading(loadingListener);
	}
}
