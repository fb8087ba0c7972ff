/*
 * Lets the user set the baby's birth date and sex and saves them. onCreate takes the date and sex
 * from the extras, then initData replaces them with saved values: a "pregInfo" file starting with
 * "3", otherwise the saved "localDataCH" query string. It then shows the date and limits the
 * picker to dates from a hundred years ago up to today. submit checks that a date is shown, writes
 * the settings locally, posts them when the user is logged in, and finishSetting records the state
 * and closes the screen.
 */
package amodule.user.activity.state;

import acore.logic.AppCommon;
import acore.logic.LoginManager;
import acore.logic.XHClick;
import acore.override.activity.AllActivity;
import acore.tools.FileManager;
import acore.tools.StringManager;
import acore.tools.Tools;

import amodule.main.MainTab;
import amodule.main.activity.MainHome;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import obtarel.basic.InternetCallback;
import obtarel.basic.ReqInternet;
import obtarel.datepicker.view.BarDatePicker;

import com.garretix.pregnancy.R;

import java.util.Map;

/**
 * 选择宝宝出生日期界面
 */
public class BabyBirthSetting extends AllActivity implements View.OnClickListener {
    public Button confirmButton;
    BarDatePicker datePicker;
    TextView dateTextView;

    private LinearLayout sexLayout2;
    private LinearLayout sexLayout1;

    /**
     * Holds the date in dash form, year-month-day. This is what submit saves and what initData
     * splits.
     */
    String dateText = "宝宝出生日期";
    /**
     * "2" picks sexLayout2; setSex treats every other number as sexLayout1.
     */
    private String sex = "2";
    /**
     * True until finishSetting stores "true" under once_init_data. It chooses which stat category
     * submit logs.
     */
    private boolean isFirstLaunch = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            dateText = extras.getString("date");
            sex = extras.getString("sex");
        }

        initActivity("出生日期设置", 2, 0, R.layout.common_title_bar, R.layout.a_baby_birth_setting);
        initViews();
        initData();
    }

    private void initViews() {
        datePicker = (BarDatePicker) findViewById(R.id.birth_date_picker);
        // The picked date becomes dateText, which submit saves, and the shown text.
        datePicker.setOkClickListener(new BarDatePicker.onChoseDatePickerListener() {
            @Override
            public void onOkClick() {
                // The dash form is kept for saving, while the Chinese form goes to the text view
                // that submit checks.
                dateText = datePicker.getDate(BarDatePicker.FORMAT_DASH);
                String result = datePicker.getDate(BarDatePicker.FORMAT_CHINESE);
                dateTextView.setText(result);
                // Any non-empty pick switches the button to its enabled background; the button's
                // click listener is set either way.
                if (!result.equals(""))
                    confirmButton.setBackgroundResource(R.drawable.bg_button_enabled);
            }

            @Override
            public void onCannel() {
            }
        });

        confirmButton = (Button) findViewById(R.id.birth_confirm_button);
        dateTextView = (TextView) findViewById(R.id.birth_date_text);

        sexLayout2 = (LinearLayout) findViewById(R.id.sex_layout_2);
        sexLayout1 = (LinearLayout) findViewById(R.id.sex_layout_1);
        sexLayout2.setOnClickListener(this);
        sexLayout1.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        findViewById(R.id.date_select_layout).setOnClickListener(this);
    }

    private void initData() {
        isFirstLaunch = !"true".equals(FileManager.loadShared(this, "appInfo", "once_init_data").toString());

        String stateInfo = FileManager.readFile(FileManager.getDataDir() + "pregInfo").trim();
        String saveInfo = FileManager.readFile(FileManager.getDataDir() + "localDataCH").trim();

        // A "pregInfo" text starting with "3" is split on "#" as 3#date#sex, so item 1 is the date
        // and item 2 is the sex.
        if (stateInfo.startsWith("3")) {
            String[] arr = stateInfo.split("#");
            dateText = arr[1];
            sex = arr[2];
        } else if (!TextUtils.isEmpty(saveInfo)) {
            // Parses the string that submit writes, type=babyBirthday&p1=date&p2=sex, so p1 is the
            // date and p2 the sex.
            Map<String, String> map = StringManager.getMapByString(saveInfo, "&", "=");
            dateText = map.get("p1");
            sex = map.get("p2");
        }

        String[] weekArr = null;

        if (dateText != null) {
            weekArr = dateText.split("-");
            // Only a date with three dash parts is shown; "Y-M-D" becomes "Y年M月D日" and enables the
            // button.
            if (weekArr.length == 3) {
                dateTextView.setText(weekArr[0] + "年" + weekArr[1] + "月" + weekArr[2] + "日");
                confirmButton.setBackgroundResource(R.drawable.bg_button_enabled);
            }
        }

        setSex(Integer.parseInt(sex));

        datePicker.setDateInfo("宝宝出生日期");
        int currentYear = Tools.getDate("year");
        int currentMonth = Tools.getDate("month");

        // Years run from 100 years ago to this year, and in this year months run only from 1 to
        // the current month.
        datePicker.setStarAndEndYear(currentYear - 100, currentYear);
        SparseArray<String> monthArray = new SparseArray<>();
        monthArray.put(currentYear, "1," + currentMonth);
        datePicker.setStarAndEndMonth(monthArray);//从第一个月到当前月
        datePicker.setMaxDayImCurrenDay();//设置当天为最大
        if (weekArr != null && weekArr.length == 3) {
            datePicker.setDate(weekArr[0] + "年" + weekArr[1] + "月" + weekArr[2] + "日");
            // If the saved date is today, days are capped at today. Otherwise the day range uses
            // the number of days in the current month.
            if (Integer.parseInt(weekArr[0]) == Tools.getDate("year") && Integer.parseInt(weekArr[1]) == Tools.getDate("month")
                    && Integer.parseInt(weekArr[2]) == Tools.getDate("date")) {
                datePicker.setStarAndEndDay(1, Tools.getDate("date"), "", "日");
            } else
                datePicker.setStarAndEndDay(1, BarDatePicker.getCurrentMonthDayNumber(Tools.getDate("year"), Tools.getDate("month")), "", "日");
            // If the saved date falls in the current month, the month range also stops at the
            // current month.
            if (Integer.parseInt(weekArr[0]) == Tools.getDate("year") && Integer.parseInt(weekArr[1]) == Tools.getDate("month"))
                datePicker.setStarAndEndMonth(1, currentMonth);
        } else {
            // With no saved date, the picker opens on today with months and days capped at today.
            datePicker.setStarAndEndMonth(1, currentMonth);
            datePicker.setDate(currentYear + "年" + currentMonth + "月" + Tools.getDate("date") + "日");
            datePicker.setStarAndEndDay(1, Tools.getDate("date"), "", "日");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.birth_confirm_button:
                submit();
                break;
            case R.id.date_select_layout:
                datePicker.show();
                break;
            case R.id.sex_layout_2:
                setSex(2);
                break;
            case R.id.sex_layout_1:
                setSex(1);
                break;
        }
    }

    private void submit() {
        final String dateStr = dateTextView.getText().toString();
        // An empty text or the placeholder text means no date has been picked, so nothing is
        // saved.
        if (dateStr.equals("") || dateStr.equals("输入宝宝出生日期")) {
            Toast.makeText(BabyBirthSetting.this, "请输入宝宝的出生日期", 2000).show();
            return;
        }

        if (SelectMyState.activityInstance != null) {
            // Closes the state picker screen so that it does not stay under the main screen.
            SelectMyState.activityInstance.finish();
        }

        if (isFirstLaunch)
            XHClick.mapStat(this, "shezhi", "宝宝出生设置", "");
        else
            XHClick.mapStat(this, "mine", "我的状态", "宝宝出生设置");

        Toast.makeText(BabyBirthSetting.this, "保存设置", 2000).show();

        final String saveStr = "type=babyBirthday&p1=" + dateText + "&p2=" + sex;

        // Saved before the login check, so the local copy exists even when the post fails or the
        // user is logged out.
        FileManager.saveFileToCompletePath(FileManager.getDataDir() + "localDataCH", saveStr, false);

        if (!LoginManager.isLogin()) {
            // Logged-out users finish with only the local save.
            finishSetting();
            return;
        }

        ReqInternet.in().doPost(StringManager.apiSetUserState, saveStr,
                new InternetCallback(this) {
                    @Override
                    public void loaded(int flag, String url, Object rstObj) {
                        // Any non-null result counts as saved, whatever the flag.
                        if (rstObj != null)
                            finishSetting();
                        else
                            Tools.showToast(BabyBirthSetting.this, "保存失败，请重试");
                    }
                });
    }

    final void finishSetting() {
        // Marks setup as done, so isFirstLaunch is false on the next visit.
        FileManager.saveShared(this, "appInfo", "once_init_data", "true");
        AppCommon.saveUserState(3, dateText, sex);

        // Result code 911 tells the caller that the birth setting was saved.
        setResult(911);

        MainHome.stateFlag = false;
        finish();
        // Starts the main tabs when none exist, so closing this screen still leaves the user in
        // the app.
        if (MainTab.instance == null)
            startActivity(new Intent(BabyBirthSetting.this, MainTab.class));
    }

    private void setSex(int value) {
        sex = value + "";
        // Exactly one of the two layouts is selected, and any value other than 2 selects
        // sexLayout1.
        sexLayout2.setSelected(value == 2);
        sexLayout1.setSelected(value != 2);
    }
}
