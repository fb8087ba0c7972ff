/*
 * Shows data fetched for one week value taken from the "week" extra. loadData sends that value to
 * the list API, while bindHeader, fillList and fillExclude fill the header and two tables from a
 * result map's "name", "list" and "exclude" entries. Tapping the container view shows the week
 * picker together with the view found by R.id.bq, and tapping that view or pressing back hides
 * that view again.
 */
package amodule.bsuper;

import acore.logic.SetDataView;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterSimple;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import obtarel.basic.ReqInternet;
import obtarel.datepicker.view.BarDatePicker;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class BSuperList extends AllActivity implements View.OnClickListener {
	List<Map<String, String>> listData = new ArrayList<Map<String, String>>();
	/**
	 * Backing list owned by excludeAdapter; fillExclude clears and refills it in place, so the
	 * adapter keeps seeing the same list object.
	 */
	List<Map<String, String>> excludeData = new ArrayList<Map<String, String>>();

	private View containerView;
	private View resultLayout;

	private TextView nameText;
	private TextView resultText;

	private View tipView;
	private TableLayout excludeTable;
	private TableLayout listTable;

	private AdapterSimple excludeAdapter;
	private AdapterSimple pageAdapter;

	BarDatePicker datePicker;
	/**
	 * Sent as-is in the list URL; stays "" when the intent has no extras.
	 */
	String week = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			week = bundle.getString("week");
		}
		initActivity("B超单解读", 2, 0, R.layout.dL, R.layout.ae);
		initViews();
		bindListeners();
	}

	private void initViews() {
		listTable = (TableLayout) findViewById(R.id.bG);

		datePicker = (BarDatePicker) findViewById(R.id.bp);
		datePicker.setDateInfo("怀孕周数");
		// With the year and month wheels hidden, only the day wheel remains, and bindHeader uses
		// it to hold the week number; setStarAndEndDay below limits it to 6 through 40.
		datePicker.hindYearWheelView();
		datePicker.hindMonthWheelView();
		datePicker.hindScrollListener();
		datePicker.setStarAndEndDay(6, 40, "", "周");

		containerView = findViewById(R.id.bv);
		nameText = (TextView) findViewById(R.id.bz);
		resultLayout = findViewById(R.id.bA);
		resultText = (TextView) findViewById(R.id.bB);
		tipView = findViewById(R.id.bt);
		excludeTable = (TableLayout) findViewById(R.id.bu);
	}

	private void bindListeners() {
		View shadowView = findViewById(R.id.bq);
		shadowView.setOnClickListener(this);

		containerView.setOnClickListener(this);
		datePicker.setOkClickListener(new WeekSelectListener(this));
		loadManager.setLoading(new ListLoadListener(this));
	}

	public final void loadData() {
		String url = StringManager.apiBSuperList + "?week=" + week;
		ReqInternet.in().doGet(url, new ListCallback(this, this));
	}

	/**
	 * Reads the week back from a name such as "12周": stripping 周 gives 12, so the picker gets a
	 * fixed year and month with day 12, and only the day part matters. A name that is not all
	 * digits after stripping makes parseInt throw.
	 */
	final void bindHeader(Map<String, String> loader) {
		boolean hasName = TextUtils.isEmpty(loader.get("name")) == false;
		if (hasName) {
			nameText.setText(loader.get("name"));
			resultText.setText(loader.get("name") + "B超结果");
			int day = Integer.parseInt(loader.get("name").replace("周", ""));
			String date = "2015-01-" + day;
			datePicker.setDate(date);
		}
		// The R.id.by view inside the container works opposite to the name and result views and is
		// shown only when there is no name.
		nameText.setVisibility(hasName ? View.VISIBLE : View.GONE);
		resultLayout.setVisibility(hasName ? View.VISIBLE : View.GONE);
		containerView.findViewById(R.id.by).setVisibility(hasName ? View.GONE : View.VISIBLE);

	}

	/**
	 * pageAdapter is built once around listData, so removing the old rows and then clearing and
	 * refilling that list is what changes the table contents.
	 */
	final void fillList(Map<String, String> loader) {
		listData.clear();
		if (listTable.getChildCount() > 0) {
			listTable.removeAllViews();
		}
		if (pageAdapter == null) {
			pageAdapter = new AdapterSimple(listTable, listData, R.layout.ai,
					new String[] { "dic_name", "val" }, new int[] {
							R.id.bE, R.id.bF });
		}
		List<Map<String, String>> detailList = StringManager.getListMapByJson(loader.get("list"));
		if (detailList.size() > 0) {
			listData.addAll(detailList);
			containerView.findViewById(R.id.by).setVisibility(View.GONE);
		} else {
			containerView.findViewById(R.id.by).setVisibility(View.VISIBLE);
			resultLayout.setVisibility(View.GONE);
		}
		SetDataView.view(listTable, 1, pageAdapter, null,
				new SetDataView.ClickFunc[] { new ResultItemClick(this) });
	}

	final void fillExclude(Map<String, String> loader) {
		excludeData.clear();
		if (excludeTable.getChildCount() > 0) {
			excludeTable.removeAllViews();
		}
		if (excludeAdapter == null) {
			excludeAdapter = new AdapterSimple(excludeTable, excludeData, R.layout.al,
					new String[] { "name" }, new int[] { R.id.bH });
		}
		List<Map<String, String>> excludeList = StringManager.getListMapByJson(loader.get("exclude"));
		excludeData.addAll(excludeList);

		// Divides the width by three, matching the 3 passed to SetDataView.view. With a 1080 px
		// screen and an R.dimen.fa of 60 px, picWidth = (1080 − 60) / 3 = 340 and picHeight = 340
		// × 37 / 107 ≈ 117, so each cell is R.dimen.bH plus 117 high.
		int screenWidth = ToolsDevice.getWindowPx(this).widthPixels;
		int picWidth = (int) ((screenWidth - Tools.getDimen(this, R.dimen.fa)) / 3f);
		int picHeight = (int) (picWidth * 37 / 107f);
		int height = Tools.getDimen(this, R.dimen.bH) + picHeight;
		SetDataView.view(excludeTable, 3, excludeAdapter, null,
				new SetDataView.ClickFunc[] { new ExcludeItemClick(this) },
				ViewGroup.LayoutParams.MATCH_PARENT, height);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Tapping the R.id.bq view hides only that view; the picker's visibility is left as it
		// was.
		case R.id.bq:
			findViewById(R.id.bq).setVisibility(View.GONE);
			break;
		case R.id.bv:
			datePicker.setVisibility(View.VISIBLE);
			findViewById(R.id.bq).setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * Back first hides the R.id.bq view when it is showing; only when that view is already hidden
	 * does the activity close.
	 */
	@Override
	public void onBackPressed() {
		boolean hasShadow = findViewById(R.id.bq).getVisibility() == View.VISIBLE;
		if (!hasShadow) {
			super.onBackPressed();
		} else
			findViewById(R.id.bq).setVisibility(View.GONE);
	}

}
