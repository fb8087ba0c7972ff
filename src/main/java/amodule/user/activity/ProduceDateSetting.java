/*
 * Lets the user set a due date in one of two ways, chosen by page in a two-page ViewPager: pick
 * the date directly, or calculate it from a last-period date and a cycle length. onCreate takes an
 * existing date from the intent extra or the pregInfo file, builds both pages with their
 * BarDatePicker controls, then writes default values. The picker listener classes write into this
 * activity's package-visible fields and call calculateDueDate. onClick opens pickers and submits.
 * Logged-out users save locally; logged-in users post to the server first, and DueDateSaveCallback
 * calls saveDueDate on success.
 */
package amodule.user.activity;

import acore.logic.AppCommon;
import acore.logic.LoginManager;
import acore.override.activity.AllActivity;
import acore.override.adapter.AdapterViewPager;
import acore.tools.FileManager;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.widget.ScllorTabView;

import amodule.main.activity.MainHome;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import obtarel.basic.ReqInternet;
import obtarel.datepicker.view.BarDatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;

/**
 * 预产期设置
 *
 */
public class ProduceDateSetting extends AllActivity implements View.OnClickListener {
    //是否显示时间控件，默认不显示
    boolean pickerShowing = false;
    /**
     * These fields are package-visible so the OK listeners can hide each picker and read its
     * value. dueDatePicker sits on the first page; the other two share the second.
     */
    BarDatePicker dueDatePicker;
    BarDatePicker lastPeriodPicker;
    BarDatePicker cycleLengthPicker;
    /**
     * The OK listeners fill these texts. calculateDueDate parses lastPeriodText and cycleDaysText
     * back, so they must stay in the forms Y年M月D日 and N天.
     */
    TextView dueDateText;
    TextView lastPeriodText;
    TextView cycleDaysText;
    private TextView calculatedDueText;

    /**
     * Holds a stored due date as year-month-day joined by '-'. It is replaced by the intent extra,
     * which is null when that key is absent, and then by the pregInfo file when the file's content
     * starts with 2.
     */
    private String savedDate = "";

    TextView dueDateTabText;
    TextView lastPeriodTabText;

    private Button dueDateSaveButton;
    private Button calculateButton;

    public ViewPager viewPager;
    public ScllorTabView tabView;
    public View[] pages;
    private View dueDateView;
    private View lastPeriodView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            savedDate = bundle.getString("date");
        }
        // Order matters. initData fills pages and the two page views, and initViews
        // builds the adapter and finds its text views in them. initDates then writes into those
        // text views.
        initActivity("预产期设置", 2, 0, com.garretix.pregnancy.R.layout.cO, com.garretix.pregnancy.R.layout.B);
        initData();
        initViews();
        initDates();
    }

    //初始化两个页面及其日期选择控件
    private void initData() {
        // 首先读取文件，确认是设置预产期
        String data = FileManager.readFile(FileManager.getDataDir() + "pregInfo").trim();
        if (data.startsWith("2")) {
            // Keeps everything after the first '#', so content 2#Y-M-D yields Y-M-D. With no '#',
            // indexOf returns -1 and the whole string is kept.
            savedDate = data.substring(data.indexOf("#") + 1);
        }
        pages = new View[2];
        LayoutInflater inflater = LayoutInflater.from(this);
        dueDateView = inflater.inflate(com.garretix.pregnancy.R.layout.D, null);
        dueDatePicker = (BarDatePicker) dueDateView.findViewById(com.garretix.pregnancy.R.id.vs);
        dueDatePicker.setOkClickListener(new DueDateOkListener(this));
        //末次月经tab对象
        lastPeriodView = inflater.inflate(com.garretix.pregnancy.R.layout.C, null);
        lastPeriodPicker = (BarDatePicker) lastPeriodView.findViewById(com.garretix.pregnancy.R.id.vj);
        lastPeriodPicker.setOkClickListener(new LastPeriodOkListener(this));
        lastPeriodPicker.setDateInfo("末次月经");
        cycleLengthPicker = (BarDatePicker) lastPeriodView.findViewById(com.garretix.pregnancy.R.id.vq);
        cycleLengthPicker.setOkClickListener(new CycleLengthOkListener(this));
        cycleLengthPicker.setDateInfo("月经周期");
        pages[0] = dueDateView;
        pages[1] = lastPeriodView;
    }

    private void initViews() {
        dueDateTabText = (TextView) findViewById(com.garretix.pregnancy.R.id.vB);
        lastPeriodTabText = (TextView) findViewById(com.garretix.pregnancy.R.id.vy);
        // 滑动控件的初始化
        viewPager = (ViewPager) findViewById(com.garretix.pregnancy.R.id.wk);
        AdapterViewPager myAdapter = new AdapterViewPager(pages);
        viewPager.setAdapter(myAdapter);
        // pageChangeListener is set by a field initializer, so it already exists before onCreate
        // runs.
        viewPager.setOnPageChangeListener(pageChangeListener);
        // 滚动条的背景
        tabView = (ScllorTabView) findViewById(com.garretix.pregnancy.R.id.bu);
        tabView.setTabNum(2);
        tabView.setCurrentNum(0);
        tabView.setSelectedColor(
                getResources().getColor(com.garretix.pregnancy.R.color.kc),
                getResources().getColor(com.garretix.pregnancy.R.color.kc));
        tabView.setLineLength(this, 70);

        // These views live inside the inflated pages, not the activity layout, so they are looked
        // up on dueDateView and lastPeriodView.
        dueDateText = (TextView) dueDateView.findViewById(com.garretix.pregnancy.R.id.vz);
        dueDateSaveButton = (Button) dueDateView.findViewById(com.garretix.pregnancy.R.id.vi);
        lastPeriodText = (TextView) lastPeriodView.findViewById(com.garretix.pregnancy.R.id.vC);
        calculatedDueText = (TextView) lastPeriodView.findViewById(com.garretix.pregnancy.R.id.vv);
        cycleDaysText = (TextView) lastPeriodView.findViewById(com.garretix.pregnancy.R.id.vD);
        calculateButton = (Button) lastPeriodView.findViewById(com.garretix.pregnancy.R.id.vh);

        dueDateSaveButton.setOnClickListener(this);
        calculateButton.setOnClickListener(this);

        dueDateView.findViewById(com.garretix.pregnancy.R.id.rS).setOnClickListener(this);
        lastPeriodView.findViewById(com.garretix.pregnancy.R.id.rT).setOnClickListener(this);
        lastPeriodView.findViewById(com.garretix.pregnancy.R.id.rU).setOnClickListener(this);
    }

    private void initDates() {
        //预产期选择框设置
        int year = Tools.getDate("year");
        int month = Tools.getDate("month");
        Tools.getDate("date");
        String[] dateValues = null;
        // savedDate is null only when the intent had no date extra and the file supplied none. A
        // value that does not split into exactly three parts is not displayed.
        if (null != savedDate) {
            dateValues = savedDate.split("-");
            if (dateValues.length == 3) {
                dueDateText.setText(dateValues[0] + "年" + dateValues[1] + "月" + dateValues[2] + "日");
            }
        }
        SparseArray<String> month_key = new SparseArray<>();
        dueDatePicker.setDateInfo("预产期");
        // Builds an 11-month window that starts at the current month, keyed by year with
        // "first,last" month strings. In month 5 of year Y, Y maps to 5,12 and Y+1 to 1,3,
        // spanning years Y to Y+1. In month 2, Y maps to 2,12 only. In the first branch, month
        // ends as the last allowed month of the following year.
        if (month > 2) {
            month_key.put(year, month + "," + 12);
            year += 1;
            month -= 2;
            month_key.put(year, 1 + "," + month);
            dueDatePicker.setStarAndEndYear(year - 1, year);
        } else {
            month_key.put(year, month + "," + (month + 10));
            dueDatePicker.setStarAndEndYear(year, year);
        }
        dueDatePicker.setStarAndEndMonth(month_key);
        dueDatePicker.setMinDayImCurrenDay();
        dueDatePicker.startDay = Tools.getDate("date");//设置已过去的天数不显示
        // parseInt throws NumberFormatException if the saved month or day part is not numeric.
        if (null != dateValues && dateValues.length == 3) {
            // If the saved year is not the current year, months restart at 1 and end at month as
            // adjusted above.
            if (!dateValues[0].equals(String.valueOf(Tools.getDate("year")))) {
                dueDatePicker.startMonth = 1;//此处直接从1月开始
                dueDatePicker.setStarAndEndMonth(1, month);
            }
            // If the saved month is not the current month, every day of it is selectable and the
            // zero-based day wheel is set to the saved day minus 1. Otherwise days before today
            // stay hidden.
            if (Integer.parseInt(dateValues[1]) != Tools.getDate("month")) {
                dueDatePicker.setStarAndEndDay(1, BarDatePicker.getCurrentMonthDayNumber(
                        Integer.parseInt(dateValues[0]), Integer.parseInt(dateValues[1])),
                        "日");
                dueDatePicker.setDate(dateValues[0] + "年" + dateValues[1] + "月" + dateValues[2] + "日");
                dueDatePicker.dayWheel.setCurrentItem(Integer.parseInt(dateValues[2]) - 1);
            } else {
                dueDatePicker.setStarAndEndDay(Tools.getDate("date"), BarDatePicker.getCurrentMonthDayNumber(Tools.getDate("year"), Tools.getDate("month")), "日");
                dueDatePicker.setDate(dateValues[0] + "年" + dateValues[1] + "月" + dateValues[2] + "日");
            }
        } else {
            dueDatePicker.setStarAndEndDay(Tools.getDate("date"), BarDatePicker.getCurrentMonthDayNumber(Tools.getDate("year"), Tools.getDate("month")), "日");
            dueDatePicker.setDate(Tools.getDate("year") + "年" + Tools.getDate("month") + "月" + Tools.getDate("date") + "日");
        }
        //月经周期选择框设置
        int last_time_year = Tools.getDate("year");
        int last_time_month = Tools.getDate("month");
        Tools.getDate("date");
        SparseArray<String> key = new SparseArray<>();
        // The last-period window covers the current month and the ten months before it. In month
        // 11, that is 1,11 of the current year only. In month 4, it is 6,12 of the previous year
        // and 1,4 of the current year.
        if (last_time_month > 10) {
            key.put(last_time_year, (last_time_month - 10) + "," + last_time_month);
            lastPeriodPicker.setStarAndEndYear(last_time_year, last_time_year);
        } else {
            key.put((last_time_year - 1), (last_time_month + 2) + "," + 12);
            key.put(last_time_year, 1 + "," + last_time_month);
            lastPeriodPicker.setStarAndEndYear(last_time_year - 1, last_time_year);
        }
        lastPeriodPicker.setStarAndEndMonth(key);
        lastPeriodPicker.setMaxDayImCurrenDay();
        // Only the day wheel remains, offering 20 to 45 with a 天 suffix. calculateDueDate strips
        // that suffix again.
        cycleLengthPicker.hindYearWheelView();
        cycleLengthPicker.hindMonthWheelView();
        cycleLengthPicker.hindScrollListener();
        cycleLengthPicker.setStarAndEndDay(20, 45, "天");
        //计算前21天是哪天
        int beforDate = Tools.getDate("year");
        int beforMonth = Tools.getDate("month");
        // The default last-period date is 21 days before today, borrowing from the month or year
        // when needed. Day 10 of month 3 gives -11; adding the 28 or 29 days of month 2 gives day
        // 17 or 18 of month 2. Day 5 of month 1 gives -16 + 31 = day 15 of December of the
        // previous year.
        int beforDay = Tools.getDate("date") - 21;
        if (beforDay > 0) {//不需考虑年和月借位,判断前一天是否 大于0
            lastPeriodText.setText(beforDate + "年" + beforMonth + "月" + beforDay + "日");
        } else {//需考虑年和月借位
            if (beforMonth > 1) {//不需累计到减年
                beforMonth -= 1;
                beforDay += BarDatePicker.getCurrentMonthDayNumber(beforDate, beforMonth);
                lastPeriodText.setText(beforDate + "年" + beforMonth + "月" + beforDay + "日");
            } else {//需累计到减年
                beforDate -= 1;
                lastPeriodText.setText(beforDate + "年" + 12 + "月" + (beforDay + 31) + "日");
            }
        }
        cycleDaysText.setText("28天");//默认月经周期28天
    }

    /**
     * 滑动的监听事件
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new PageChangeListener(this);

    public void onTitleTvClick(View view) {
        // Switches the ViewPager to the page of the tapped title. Any other id does nothing.
        switch (view.getId()) {
            case com.garretix.pregnancy.R.id.vB:// 预产期的标题监听
                viewPager.setCurrentItem(0);
                break;
            case com.garretix.pregnancy.R.id.vy:// 末次月经日的标题监听
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * 实现类，响应按钮点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case com.garretix.pregnancy.R.id.rS://预产期的点击事件，显示时间控件
                // pickerShowing is set when any picker opens, and every OK and cancel listener
                // clears it.
                pickerShowing = true;
                dueDatePicker.show();
                break;
            case com.garretix.pregnancy.R.id.rT:// 末次月经的点击事件，显示时间控件
                pickerShowing = true;
                // The two pickers on the last-period page take turns, so opening one hides the
                // other.
                lastPeriodPicker.show();
                cycleLengthPicker.hide();
                break;
            case com.garretix.pregnancy.R.id.rU:// 月经周期的点击事件，显示时间控件
                pickerShowing = true;
                cycleLengthPicker.show();
                lastPeriodPicker.hide();
                break;
            case com.garretix.pregnancy.R.id.vi:// 更新预产期按钮
                // 预产期按钮
                if (!dueDateText.getText().toString().equals("")) {
                    // Emptiness is checked on the displayed text, but the submitted value comes
                    // from the picker itself, read with getDate(1) rather than the getDate(2) used
                    // for display.
                    String date = dueDatePicker.getDate(1);
                    submitDueDate(date);
                } else {
                    Toast.makeText(ProduceDateSetting.this, "请输入预产期", 2000)
                        .show();
                }
                break;
            case com.garretix.pregnancy.R.id.vh:// 计算预产期按钮
                // 先验证输入，根据输入进行预产期计算
                if (isInputValid()) {
                    // The date is recomputed from the current texts rather than read from
                    // calculatedDueText, so the value submitted matches the inputs on screen.
                    String calculatedDueDate = calculateDueDate();
                    submitDueDate(calculatedDueDate);
                } else {
                    Tools.showToast(ProduceDateSetting.this, "完善数据，才可以计算周期哦");
                }
                break;
        }
    }

    // 提交新的预产期
    private void submitDueDate(final String dueDate) {
        if (dueDate.length() < 1) {
            Toast.makeText(ProduceDateSetting.this, "请输入预产期", 2000).show();
        } else {
            // Logged-out users only get the local save. Logged-in users get a POST with
            // type=dueDate and p1 set to the date, and DueDateSaveCallback then decides between
            // saving and closing with result 512.
            if (!LoginManager.isLogin()) {
                saveDueDate(dueDate);
            } else {
                Toast.makeText(ProduceDateSetting.this, "正在修改...", 500).show();
                LinkedHashMap<String, String> _map = new LinkedHashMap<>();
                _map.put("type", "dueDate");
                _map.put("p1", dueDate);
                ReqInternet.in().doPost(StringManager.setUserDataUrl,
                        _map, new DueDateSaveCallback(this, this,dueDate));
            }
        }
    }

    /**
     * Every successful change ends here, whether called directly or from DueDateSaveCallback. It
     * stores state 2 with the date, returns result 911, sets MainHome.isLoading and closes the
     * activity.
     */
    final void saveDueDate(String dueDate) {
        AppCommon.saveUserState(2, dueDate, null);
        ProduceDateSetting.this.setResult(911);
        MainHome.isLoading = true;
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /** 根据月经周期和末次月经日计算预产期 */
    final String calculateDueDate() {
        //取到月经周期
        int duration = Integer.parseInt(cycleDaysText.getText().toString()
                .replace("天", "")) - 28;
        //取到末次月经日
        String[] lastPeriodDate = lastPeriodText.getText().toString()
                .replace("年", "-").replace("月", "-").replace("日", "").split("-");
        // Integer.valueOf throws if lastPeriodText is not in Y年M月D日 form. The cycle text above
        // must likewise be digits plus 天.
        int year = Integer.valueOf(lastPeriodDate[0]);
        int month = Integer.valueOf(lastPeriodDate[1]);
        int day = Integer.valueOf(lastPeriodDate[2]);
        //开始计算预产期
        Date date = new Date(year - 1900, month - 1, day);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        // 末次月经日加280天，再按月经周期与28天的差值修正
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Adds 280 days corrected by the cycle's difference from 28: a 30-day cycle adds 282 days,
        // a 25-day cycle 277. Calendar handles month and year rollover.
        calendar.add(Calendar.DATE, duration + 280);

        // Parsing the formatted parts with Integer.valueOf drops leading zeros, so month 08
        // becomes 8 and the result reads Y-8-5 rather than Y-08-05.
        String[] calculatedDueDate = format.format(calendar.getTime()).split("-");
        year = Integer.valueOf(calculatedDueDate[0]);
        month = Integer.valueOf(calculatedDueDate[1]);
        day = Integer.valueOf(calculatedDueDate[2]);
        // The OK listeners call this method only to refresh this preview and ignore the returned
        // string.
        calculatedDueText.setText(year + "年" + month + "月" + day + "日"); //计算出来的预产期
        // 返回计算出来的预产期 格式如：2016-8-24
        return year + "-" + month + "-" + day;
    }

    /** 判断当前输入是否有效：此处不解析了，直接判断输入框内容是否为空 */
    private boolean isInputValid() {
        boolean valid = true;
        // Only emptiness is checked here; unparsable content still fails later in
        // calculateDueDate.
        if (lastPeriodText.getText().toString().isEmpty() || cycleDaysText.getText().toString().isEmpty()) {
            valid = false;
        }
        return valid;
    }
}
