/*
 * Sets the expected due date in one of two ways on two ViewPager pages: page one picks the due
 * date directly, and page two computes it from the last period date and the cycle length. onCreate
 * reads an optional date extra, then runs initPages, initWidgets and initDatePickers in that
 * order, since each uses views or state that the previous step sets up. Both paths end in
 * saveDueDate. It writes the date to localDataHY, then either completes at once through
 * finishSetup when the user is not logged in, or first posts the date to the state API.
 */
package amodule.user.activity.state;

import acore.logic.AppCommon;
import acore.logic.LoginManager;
import acore.logic.XHClick;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterViewPager;
import acore.tools.FileManager;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.widget.ScllorTabView;

import amodule.main.MainTab;
import amodule.main.activity.MainHome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import obtarel.basic.ReqInternet;
import obtarel.datepicker.view.BarDatePicker;

import com.garretix.pregnancy.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

public class ProduceDateSetting extends AllActivity implements
		View.OnClickListener {

	// 第一次进入预产期设置 ,true表示第一次
	private boolean isFirstSetup = false;
	BarDatePicker lastPeriodPicker,cycleLengthPicker;
	TextView lastPeriodText,dueDateText, cycleDaysText;
	private TextView dueResultText;
	TextView titleLeftTab,titleRightTab;
	Button dateConfirmButton;
	private Button calculateButton;
	public ViewPager viewPager;
	public ScllorTabView tabView;
	/**
	 * Views for the pager adapter: index 0 is the direct due-date page and index 1 is the
	 * calculation page.
	 */
	public View[] pages;
	private View firstPage,secondPage;
	BarDatePicker dueDatePicker;
	// 预产期日期，可由启动参数传入
	private String dateString = "";
	private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			dateString = bundle.getString("date");
		}
		initActivity("预产期设置", 2, 0, R.layout.dL, R.layout.B);
		initPages();
		initWidgets();
		initDatePickers();
	}

	private void initPages(){
		isFirstSetup = !"true".equals(FileManager.loadShared(
				ProduceDateSetting.this, "appInfo", "once_init_data")
				.toString());
		// 读取手机文件中记录的状态
		String preg = FileManager.readFile(FileManager.getDataDir() + "pregInfo")
				.trim();
		// A pregInfo record that starts with 2 carries its date after the first #, and it
		// overrides the date extra. localDataHY, which saveDueDate writes, is used only when both
		// of these yield nothing.
		if (preg.startsWith("2")) {
			dateString = preg.substring(preg.indexOf("#") + 1);
		}
		if (TextUtils.isEmpty(dateString)) {
			dateString = FileManager.readFile(FileManager.getDataDir()
					+ "localDataHY");
		}

		pages = new View[2];
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		firstPage = layoutInflater.inflate(R.layout.D,null);
		dueDatePicker = (BarDatePicker) firstPage.findViewById(R.id.zI);
		dueDatePicker.setOkClickListener(new DueDateOkListener(this));

		secondPage = layoutInflater.inflate(R.layout.C,null);
		lastPeriodPicker = (BarDatePicker) secondPage.findViewById(R.id.zz);
		lastPeriodPicker.setOkClickListener(new ProduceLastPeriodListener(this));
		lastPeriodPicker.setDateInfo("末次月经");

		cycleLengthPicker = (BarDatePicker) secondPage.findViewById(R.id.zG);
		cycleLengthPicker.setOkClickListener(new CycleLengthOkListener(this));
		cycleLengthPicker.setDateInfo("月经周期");
		pages[0] = firstPage;
		pages[1] = secondPage;
	}

	private void initWidgets(){
		titleLeftTab = (TextView)findViewById(R.id.zR);
		titleRightTab = (TextView)findViewById(R.id.zO);
		viewPager = (ViewPager) findViewById(R.id.AA);
		AdapterViewPager adapterViewPager = new AdapterViewPager(pages);
		viewPager.setAdapter(adapterViewPager);
		viewPager.setOnPageChangeListener(pageChangeListener);
		tabView = (ScllorTabView) findViewById(R.id.cX);
		tabView.setTabNum(2);
		tabView.setCurrentNum(0);
		tabView.setSelectedColor(getResources().getColor(R.color.kc),
				getResources().getColor(R.color.kc));
		tabView.setLineLength(this, 70);

		// On page one, the view named lastPeriodText shows the stored due date; on page two,
		// dueDateText shows the last period date that calculateDueDate parses. Both views are
		// looked up on the inflated pages, not on the activity layout.
		lastPeriodText = (TextView) firstPage.findViewById(R.id.zP);
		dateConfirmButton = (Button) firstPage.findViewById(R.id.zy);
		dueDateText = (TextView) secondPage.findViewById(R.id.zS);
		dueResultText = (TextView) secondPage.findViewById(R.id.zL);
		cycleDaysText = (TextView) secondPage.findViewById(R.id.zT);
		calculateButton = (Button) secondPage.findViewById(R.id.zx);

		dateConfirmButton.setOnClickListener(this);
		calculateButton.setOnClickListener(this);
		firstPage.findViewById(R.id.vY).setOnClickListener(this);
		secondPage.findViewById(R.id.vZ).setOnClickListener(this);
		secondPage.findViewById(R.id.wa).setOnClickListener(this);
	}

	private void initDatePickers() {
		int nY = Tools.getDate("year");
		int nM = Tools.getDate("month");
		Tools.getDate("date");
		String[] s = null;
		// A stored date counts only if it splits into exactly three hyphen parts; in that case it
		// is shown on page one and the confirm button's background changes. Otherwise the
		// first-time branch below is taken.
		if (!TextUtils.isEmpty(dateString)) {
			s = dateString.trim().split("-");
			if (s.length == 3) {
				lastPeriodText.setText(s[0] + "年" + s[1] + "月" + s[2] + "日");
				dateConfirmButton.setBackgroundResource(R.drawable.aa);
			}
		}
		SparseArray<String> DueMonthMap = new SparseArray<String>();
		dueDatePicker.setDateInfo("预产期");
		// The due-date picker spans the eleven months starting with the current one. Month 5 gives
		// 5..12 of this year and, with nM reduced to 3, 1..3 of the next year; month 1 gives 1..11
		// of this year.
		if (nM > 2) {
			DueMonthMap.put(nY,nM +","+ 12);
			nM = nM - 2;
			DueMonthMap.put(nY + 1,1 +","+ nM);
			dueDatePicker.setStarAndEndYear(nY, nY + 1);
		} else {
			DueMonthMap.put(nY,nM +","+(nM + 10));
			dueDatePicker.setStarAndEndYear(nY, nY);
		}
		dueDatePicker.setStarAndEndMonth(DueMonthMap);// 设置年月两个选择器的数据
		// 设置当前日期为预产期可选择的最小日期
		dueDatePicker.setMinDayImCurrenDay();
		//设置当前选中的日
		dueDatePicker.startDay = Tools.getDate("date");
		// 第一次进入预产期设置
		if (s == null || s.length != 3) {
			// 设置天数选择器的数据和默认日期
			dueDatePicker.setStarAndEndDay(Tools.getDate("date"),BarDatePicker.getCurrentMonthDayNumber(Tools.getDate("year"),Tools.getDate("month")), "","日");
			dueDatePicker.setDate(Tools.getDate("year")+"年"+Tools.getDate("month")+"月"+Tools.getDate("date")+"日");
			// 第二次或者多次进入预产期设置
		} else {
			// When the stored year differs from the current year, months are limited to 1..nM; if
			// nM started above 2, it already holds the next year's last month.
			if (!s[0].equals(Tools.getDate("year")+"")) {
				dueDatePicker.startMonth =1;
				dueDatePicker.setStarAndEndMonth(1, nM);
			}
			// 预产期不在本月时，日期从1日开始
			if(Integer.parseInt(s[1]) != Tools.getDate("month")){
				// When the stored month is not the current month, every day of that month is
				// offered and the wheel moves to the stored day's zero-based index. In the current
				// month, days before today stay excluded.
				dueDatePicker.setStarAndEndDay(1, BarDatePicker.getCurrentMonthDayNumber(Integer.parseInt(s[0]),Integer.parseInt(s[1])), "","日");
				dueDatePicker.setDate(s[0] + "年" + s[1] + "月" + s[2] + "日");
				dueDatePicker.dayWheel.setCurrentItem(Integer.parseInt(s[2])-1);
			}else{
				dueDatePicker.setStarAndEndDay(Tools.getDate("date"),BarDatePicker.getCurrentMonthDayNumber(Tools.getDate("year"), Tools.getDate("month")), "", "日");
				dueDatePicker.setDate(s[0] + "年" + s[1] + "月" + s[2] + "日");
			}
		}

		int ny = Tools.getDate("year");
		int nm = Tools.getDate("month");
		Tools.getDate("date");
		SparseArray<String> MonthMap = new SparseArray<String>();
		// The last-period picker instead covers the eleven months ending with the current one, so
		// month 5 gives 7..12 of the previous year and 1..5 of this year.
		if (nm > 10) {
			MonthMap.put(ny,(nm - 10) + "," + nm );
			lastPeriodPicker.setStarAndEndYear(ny, ny);
		} else {
			MonthMap.put(ny - 1,(nm + 2) + "," + 12);
			MonthMap.put(ny,1 + "," + nm);
			lastPeriodPicker.setStarAndEndYear(ny - 1, ny);
		}
		lastPeriodPicker.setStarAndEndMonth(MonthMap);
		// 设置当前日期为末次月经可选择的最大日期
		lastPeriodPicker.setMaxDayImCurrenDay();

		//第二页周期的默认设置
		cycleLengthPicker.hindYearWheelView();
		// With these wheels hidden, the picker works as a day count from 20 to 60.
		cycleLengthPicker.hindMonthWheelView();
		cycleLengthPicker.hindScrollListener();
		cycleLengthPicker.setStarAndEndDay(20, 60, "", "天");

		// 最后一次月经时间默认为21天前
		int tempYear = Tools.getDate("year");
		int tempMonth = Tools.getDate("month");
		int tempDay = Tools.getDate("date") - 21;// 21天前
		String defaultDate = tempYear + "年" + tempMonth + "月" + tempDay + "日";
		// Borrows as in PeriodSetting: day 10 of month 3 gives -11, so the result is month 2's
		// length minus 11; in month 1 the year drops and 31 is added, so day 10 becomes day 20 of
		// month 12.
		if (tempDay > 0) {
			defaultDate = tempYear + "年" + tempMonth + "月" + tempDay + "日";
		} else if (tempMonth > 1) {
			tempMonth = tempMonth - 1;
			tempDay = BarDatePicker.getCurrentMonthDayNumber(tempYear,tempMonth)+ tempDay;
			defaultDate = tempYear + "年" + tempMonth + "月" + tempDay + "日";
		} else {
			tempYear = tempYear - 1;
			tempMonth = 12;
			tempDay = tempDay + 31;
			defaultDate = tempYear + "年" + tempMonth + "月" + tempDay + "日";
		}
		lastPeriodPicker.setDate(defaultDate);
		// The default also goes into dueDateText and, with the preset 28-day cycle, lets a
		// calculation run without either picker being opened.
		dueDateText.setText(defaultDate);
		cycleDaysText.setText("28天");
	}
	/**
	 * Moves the pager to page one or page two for the two title tabs; any other view is ignored.
	 */
	public void onTitleTvClick(View v){
		switch (v.getId()) {
		case R.id.zR:
			viewPager.setCurrentItem(0);
			break;
		case R.id.zO:
			viewPager.setCurrentItem(1);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vZ:
			lastPeriodPicker.show();
			cycleLengthPicker.hide();
			break;
		case R.id.wa:
			cycleLengthPicker.show();
			lastPeriodPicker.hide();
			break;
		case R.id.zx:
			// A calculated date is saved exactly like a directly picked one.
			if (isInputComplete()) {
				String pregDate = calculateDueDate();
				saveDueDate(pregDate);
			} else {
				Tools.showToast(this, "完善数据，才可以计算周期哦");
			}
			break;
		case R.id.vY:
			dueDatePicker.show();
			break;
		case R.id.zy:
			// Direct confirmation needs non-empty date text on page one; it then saves whatever
			// the due-date picker returns from getDate(1).
			if(!lastPeriodText.getText().toString().equals("")){
				String pregInfo = dueDatePicker.getDate(1);
				saveDueDate(pregInfo);
			}else{
				Toast.makeText(ProduceDateSetting.this, "请输入预产期",
						2000).show();
			}
			break;
		}
	}
	private void saveDueDate(String pregInfo){
		// An empty date is rejected with a toast. Otherwise SelectMyState is closed if it is open,
		// the statistics event follows isFirstSetup, and the date is written locally before any
		// network call.
		if (pregInfo.length() < 1) {
			Toast.makeText(ProduceDateSetting.this, "请输入预产期",
					2000).show();
		} else {
			//关闭选择状态页
			if(SelectMyState.activityInstance!=null)
				SelectMyState.activityInstance.finish();
			if(isFirstSetup)
				XHClick.mapStat(ProduceDateSetting.this, "shezhi", "预产期设置", "");
			else
				XHClick.mapStat(ProduceDateSetting.this, "mine", "我的状态", "预产期设置");

			// 将需要上传的数据保存到本地
			FileManager.saveFileToCompletePath(FileManager.getDataDir()
					+ "localDataHY", pregInfo, false);
			// A logged-out user finishes at once. For a logged-in user the date is posted as p1
			// with type dueDate, and the date and this activity are passed to
			// DueDateSaveResponseListener.
			if (!LoginManager.isLogin()) {
				finishSetup(pregInfo);
			} else {
				Toast.makeText(ProduceDateSetting.this, "保存设置.", 500)
						.show();
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				map.put("type", "dueDate");
				map.put("p1", pregInfo);
				ReqInternet.in().doPost(StringManager.API_SET_STATE, map,
						new DueDateSaveResponseListener(this, this, pregInfo));
			}
		}
	}
	/**
	 * Sets once_init_data to true so later visits are not treated as a first setup. It then
	 * records user state 2 with the date, returns result 911, clears MainHome.dataLoaded and
	 * finishes; MainTab is started only when no instance exists.
	 */
	final void finishSetup(String pregInfo){
		FileManager.saveShared(ProduceDateSetting.this, "appInfo", "once_init_data","true");
		AppCommon.saveUserState(2, pregInfo,
				null);
		setResult(911);
		MainHome.dataLoaded = false;
		finish();
		if (MainTab.instance == null)
			startActivity(new Intent(ProduceDateSetting.this, MainTab.class));
	}
	/**
	 * 根据末次月经时间、月经周期时间计算预产期
	*/
	final String calculateDueDate() {
		// The cycle length comes from cycleDaysText with 天 removed, and each day above 28 moves
		// the due date one day later: a 30-day cycle adds 282 days, and a 25-day cycle adds 277.
		int periodLength = Integer.parseInt(cycleDaysText.getText().toString()
				.replace("天", ""));
		int diffDays = periodLength - 28;
		String lastPeriod = dueDateText.getText().toString();
		// The Y年M月D日 text becomes Y-M-D and is split. The deprecated Date constructor takes the
		// year minus 1900 and a zero-based month.
		String lastDate = lastPeriod.replace("年", "-").replace("月", "-")
				.replace("日", "");
		String[] last = lastDate.split("-");
		int year = Integer.valueOf(last[0]);
		int month = Integer.valueOf(last[1]);
		int day = Integer.valueOf(last[2]);

		Date date1 = new Date(year - 1900, month - 1, day);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Calendar c = Calendar.getInstance();
		c.setTime(date1);
		// Calendar.add rolls over months and years, so this offset needs no manual borrowing.
		c.add(Calendar.DATE, 280 + diffDays); // 末次月经时间加280天，按周期长度修正
		String c1 = sdf.format(c.getTime());

		// The yyyy-MM-dd result is parsed back to ints to drop zero padding, so 05 becomes 5 in
		// both the shown text and the returned Y-M-D string.
		String[] dueParts = c1.split("-");
		int ny = Integer.valueOf(dueParts[0]);
		int nm = Integer.valueOf(dueParts[1]);
		int nd = Integer.valueOf(dueParts[2]);
		dueResultText.setText(ny + "年" + nm + "月" + nd + "日");
		return ny + "-" + nm + "-" + nd;
	}
	private boolean isInputComplete(){
		if(dueDateText.getText().toString()=="" || cycleDaysText.getText().toString().isEmpty()){
			return false;
		}
		return true;
	}
}
