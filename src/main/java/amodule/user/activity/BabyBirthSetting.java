/*
 * Screen for choosing a baby's birth date and sex and saving them. Start values come from the
 * launch extras "date" and "sex", then from the stored pregInfo file when its text starts with
 * "3". initDatePicker shows them in the label and limits the picker to a hundred years back up to
 * today. Save checks the label, then posts the values through BabyBirthCallback when logged in, or
 * calls saveAndFinish, which stores them with state 3, returns result 911 and closes.
 */
package amodule.user.activity;

import acore.logic.AppCommon;
import acore.logic.LoginManager;
import acore.override.activity.AllActivity;
import acore.tools.FileManager;
import acore.tools.StringManager;
import acore.tools.Tools;

import amodule.main.activity.MainHome;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import obtarel.basic.ReqInternet;
import obtarel.datepicker.view.BarDatePicker;

import com.garretix.pregnancy.R;

/**
 * 设置生日界面
 */
public class BabyBirthSetting extends AllActivity implements View.OnClickListener {
    public Button saveButton;
    public Button sexOneButton;
    public Button sexTwoButton;
    BarDatePicker datePicker;
    TextView dateText;
    boolean datePickerShown = false;
    /**
     * Date as year-month-day split on "-"; the default text has no dashes, so with no other source
     * the label is not filled in.
     */
    String birthDate = "宝宝出生日期";
    /**
     * Sex code as a string, "1" or "2" from setSex; sent as p2 and stored locally.
     */
    private String sex = "1";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle cBundle = getIntent().getExtras();
        if (cBundle != null) {
            this.birthDate = cBundle.getString("date");
            this.sex = cBundle.getString("sex");
        }
        initActivity("出生日期设置", 2, 0, R.layout.cO, R.layout.A);
        // initView must run first: initDatePicker writes to dateText and datePicker, which are
        // looked up there.
        initView();
        initDatePicker();
    }

    private void initView() {
        this.datePicker = (BarDatePicker) findViewById(R.id.vf);
        this.datePicker.setOkClickListener(new BabyBirthDateListener(this));
        this.saveButton = (Button) findViewById(R.id.vg);
        this.dateText = (TextView) findViewById(R.id.vE);
        this.sexTwoButton = (Button) findViewById(R.id.cW);
        this.sexOneButton = (Button) findViewById(R.id.cX);
        this.sexTwoButton.setOnClickListener(this);
        this.sexOneButton.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
        findViewById(R.id.rR).setOnClickListener(this);
    }

    private void initDatePicker() {
        // A stored record such as "3#<y>-<m>-<d>#2" overrides the extras, giving birthDate
        // "<y>-<m>-<d>" and sex "2".
        String content = FileManager.readFile(FileManager.getDataDir() + "pregInfo").trim();
        if (content.startsWith("3")) {
            String[] cData = content.split("#");
            this.birthDate = cData[1];
            this.sex = cData[2];
        }
        //设置显示日期
        String[] dateValue = null;
        if (this.birthDate != null) {
            dateValue = this.birthDate.split("-");
            if (dateValue.length == 3) {
                // Three parts y, m, d are shown as y年m月d日; any other part count leaves the label
                // untouched.
                this.dateText.setText(new StringBuilder(String.valueOf(dateValue[0])).append("年").append(dateValue[1]).append("月").append(dateValue[2]).append("日").toString());
            }
        }
        //根据出生日期的年，月设置年、月选择框
        setSex(Integer.parseInt(this.sex));
        this.datePicker.setDateInfo("宝宝出生日期");
        int currentYear = Tools.getDate("year");
        int currentMonth = Tools.getDate("month");
        this.datePicker.setStarAndEndYear(currentYear - 100, currentYear);
        SparseArray<String> endNum = new SparseArray();
        // For the current year only, months are given as "first,last", e.g. month 5 gives "1,5",
        // so later months can't be picked.
        endNum.put(currentYear, "1," + currentMonth);
        this.datePicker.setStarAndEndMonth(endNum);
        this.datePicker.setMaxDayImCurrenDay();
        // Without a valid saved date the picker opens on today, with months up to this month and
        // days up to today.
        if (dateValue == null || dateValue.length != 3) {
            this.datePicker.setStarAndEndMonth(1, currentMonth);
            this.datePicker.setDate(new StringBuilder(String.valueOf(currentYear)).append("年").append(currentMonth).append("月").append(Tools.getDate("date")).append("日").toString());
            this.datePicker.setStarAndEndDay(1, Tools.getDate("date"), "日");
        } else {
            this.datePicker.setDate(new StringBuilder(String.valueOf(dateValue[0])).append("年").append(dateValue[1]).append("月").append(dateValue[2]).append("日").toString());
            // When the saved date is today, days stop at today; otherwise the day range is the
            // full length of the current month.
            if (Integer.parseInt(dateValue[0]) == Tools.getDate("year") && Integer.parseInt(dateValue[1]) == Tools.getDate("month") && Integer.parseInt(dateValue[2]) == Tools.getDate("date")) {
                this.datePicker.setStarAndEndDay(1, Tools.getDate("date"), "日");
            } else {
                this.datePicker.setStarAndEndDay(1, BarDatePicker.getCurrentMonthDayNumber(Tools.getDate("year"), Tools.getDate("month")), "日");
            }
            if (Integer.parseInt(dateValue[0]) == Tools.getDate("year") && Integer.parseInt(dateValue[1]) == Tools.getDate("month")) {
                this.datePicker.setStarAndEndMonth(1, currentMonth);
            }
        }
        this.datePicker.startDay = 1;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cW:
                setSex(2);
                return;
            case R.id.cX:
                setSex(1);
                return;
            case R.id.rR:
                this.datePickerShown = true;
                this.datePicker.show();
                return;
            case R.id.vg:
                saveBirthDate();
                return;
            default:
                return;
        }
    }

    public void onBackPressed() {
        super.onBackPressed();
    }

    private void saveBirthDate() {
        String showText = this.dateText.getText().toString();
        // The label is checked, not birthDate: an empty label or the prompt text counts as no date
        // chosen.
        if (showText.equals("") || showText.equals("输入宝宝出生日期")) {
            Toast.makeText(this, "请输入宝宝的出生日期", 2000).show();
        } else {
            Toast.makeText(this, "保存设置", 2000).show();
            if (LoginManager.isLogin()) {
                // Logged-in users send type=babyBirthday with p1 the date and p2 the sex;
                // saveAndFinish is not called on this branch.
                ReqInternet.in().doPost(StringManager.setUserDataUrl, new StringBuilder("type=babyBirthday&p1=").append(this.birthDate).append("&p2=").append(this.sex).toString(), new BabyBirthCallback(this, this));
            } else {
                saveAndFinish();
            }
        }
    }

    final void saveAndFinish() {
        // State 3 is saved with the date and sex; result code 911 tells the caller, and
        // MainHome.isLoading is set before the screen closes.
        AppCommon.saveUserState(3, this.birthDate, this.sex);
        setResult(911);
        MainHome.isLoading = true;
        finish();
    }

    private void setSex(int sex) {
        boolean isSexTwo = true;
        // Any value other than 2 selects sexOneButton, so setSex(3) stores "3" but shows the first
        // button.
        this.sex = new StringBuilder(String.valueOf(sex)).toString();
        Button button = this.sexTwoButton;
        if (sex != 2) {
            isSexTwo = false;
        }
        button.setSelected(isSexTwo);
        button = this.sexOneButton;
        boolean isSexOne = sex != 2;
        button.setSelected(isSexOne);
    }
}
