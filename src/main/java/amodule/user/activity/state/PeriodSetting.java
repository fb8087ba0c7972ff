/*
 * Lets the user set the last period date, the period length and the cycle length, each through its
 * own BarDatePicker, and stores them. onCreate builds each picker's range and default, then
 * loadSavedData replaces them with any values found in the localDataBY file. The save branch of
 * onClick checks all three values, writes them to localDataBY as a query string and posts the same
 * string to the period API. The pickers' OK listeners receive this activity.
 */
package amodule.user.activity.state;

import acore.logic.XHClick;
import acore.override.activity.AllActivity;
import acore.tools.FileManager;
import acore.tools.StringManager;
import acore.tools.Tools;
import acore.tools.ToolsDevice;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import obtarel.basic.ReqInternet;
import obtarel.datepicker.view.BarDatePicker;

import com.garretix.pregnancy.R;

import java.util.Map;

public class PeriodSetting extends AllActivity implements View.OnClickListener{
	
	BarDatePicker lastPeriodPicker,periodDayPicker,cyclePicker;
	TextView lastPeriodText,periodDaysText,cycleDaysText;
	Button saveButton;
	/**
	 * An empty string means the value has not been chosen; both the save branch and
	 * checkInputComplete treat empty as missing. lastPeriodDate is kept as hyphen-separated
	 * year-month-day, while the text views use the 年月日 form.
	 */
	String lastPeriodDate = "";
	String periodDays = "";
	String cycleDays = "";
    //判断是否第一次设置月经周期
	private boolean isFirstSetup = false;
	private TextView tipText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initActivity("月经周期设置", 2, 0, R.layout.dL, R.layout.am);
		// initViews must run first, because bindListeners and loadSavedData both use the fields it
		// sets.
		initViews();
		bindListeners();
		loadSavedData();
	}
	private void initViews() {
		lastPeriodPicker = (BarDatePicker) findViewById(R.id.eA);
		periodDayPicker = (BarDatePicker) findViewById(R.id.rE);
		cyclePicker = (BarDatePicker) findViewById(R.id.rx);
		lastPeriodPicker.setDateInfo("末次月经");
		periodDayPicker.setDateInfo("月经天数");
		cyclePicker.setDateInfo("月经周期");
		lastPeriodText = (TextView) findViewById(R.id.rC);
		periodDaysText = (TextView) findViewById(R.id.rG);
		cycleDaysText = (TextView) findViewById(R.id.rz);
		saveButton = (Button) findViewById(R.id.rv);
		tipText = ((TextView) findViewById(R.id.zM));
	}
	private void bindListeners() {
		findViewById(R.id.rB).setOnClickListener(this);
		findViewById(R.id.rF).setOnClickListener(this);
		findViewById(R.id.ry).setOnClickListener(this);
		saveButton.setOnClickListener(this);
		lastPeriodPicker.setOkClickListener(new LastPeriodPickListener(this));
		periodDayPicker.setOkClickListener(new PeriodDayPickListener(this));
		cyclePicker.setOkClickListener(new CyclePickListener(this));
	}
	private void loadSavedData(){
		int year = Tools.getDate("year");
		int month = Tools.getDate("month");
		Tools.getDate("date");
		
		SparseArray<String> MonthMap = new SparseArray<String>();
		// The picker offers the eleven months ending with the current one: month 11 gives 1..11 of
		// this year, and month 5 gives 7..12 of the previous year plus 1..5 of this year.
		if(month > 10){
			MonthMap.put(year,(month-10) + "," + month);
			lastPeriodPicker.setStarAndEndYear(year, year);
		}else{
			MonthMap.put(year-1, (month+2) + "," + 12);
			MonthMap.put(year,  1 + "," + month);
			lastPeriodPicker.setStarAndEndYear(year-1, year);
		}
		
		// 末次月经默认为16天前
		int ny = Tools.getDate("year");
		int nm = Tools.getDate("month");
		int nd = Tools.getDate("date");
		// Goes back 16 days and borrows from the previous month when the day falls to zero or
		// below. Day 10 of month 3 gives -6, so the result is month 2's length minus 6; in month 1
		// the year drops and 31 is added, so day 10 becomes day 25 of month 12.
		int d = nd-16;
		String strDate = ny +"年"+nm+"月"+ d +"日";
		if(d>0){
			strDate = ny +"年"+nm+"月"+ d +"日";
		}else if(nm>1){
			nm = nm -1;
			d = BarDatePicker.getCurrentMonthDayNumber(ny, nm)+d; 
			strDate = ny +"年"+nm+"月"+ d +"日";
		}else{
			ny = ny-1;
			nm = 12;
			d = d + 31;
			strDate = ny +"年"+nm+"月"+ d +"日";
		}
		lastPeriodPicker.setStarAndEndMonth(MonthMap);
		//设置当前日期为末次月经可选择的最大日期
		lastPeriodPicker.setMaxDayImCurrenDay();
		lastPeriodPicker.setDate(strDate);
		
		// With the year and month wheels hidden, the day wheel acts as a count from 2 to 14 with 5
		// preselected; setDate still needs a full date string to select it.
		periodDayPicker.hindYearWheelView();
		periodDayPicker.hindMonthWheelView();
		periodDayPicker.hindScrollListener();
		periodDayPicker.setStarAndEndDay(2, 14, "","天");
		periodDayPicker.setDate(Tools.getDate("year")+"年"+Tools.getDate("month")+"月"+5+"日");
		
		cyclePicker.hindYearWheelView();
		cyclePicker.hindMonthWheelView();
		cyclePicker.hindScrollListener();
		cyclePicker.setStarAndEndDay(20, 60, "", "天");
		cyclePicker.setDate(Tools.getDate("year")+"年"+Tools.getDate("month")+"月"+28+"日");		
		
		// This is a first setup unless the appInfo value once_init_data is the string true; the
		// flag picks the statistics event on save.
		isFirstSetup = !"true".equals(FileManager.loadShared(PeriodSetting.this, "appInfo", "once_init_data").toString());
		if(!isFirstSetup)
			tipText.setText("亲，可直接在“经期管理”中添加与编辑过往周期哦");
		String locaData = FileManager.readFile(FileManager.getDataDir()+"localDataBY");
		if(!TextUtils.isEmpty(locaData)){
			// Parses the string the save branch writes, last=Y-M-D&m_daynum=N&c_daynum=N,
			// splitting on & and =.
			Map<String, String> locaDataMap = StringManager.getMapByString(locaData.trim(),"&","=");
			String lastData = locaDataMap.get("last");
			if(!TextUtils.isEmpty(lastData)){				
				String last[] = lastData.split("-");
				// A last date without exactly three parts returns early, so the day counts are not
				// restored.
				if(last != null && last.length ==3 ){
					lastPeriodDate = last[0]+"-"+last[1]+"-"+last[2];
					lastPeriodText.setText(last[0]+"年"+last[1]+"月"+last[2]+"日");
					lastPeriodPicker.setDate(last[0]+"年"+last[1]+"月"+last[2]+"日");
				}else
					return;
				// Values are restored as a chain: the cycle length is read only if a period length
				// exists, and checkInputComplete runs only when all three are found.
				periodDays = locaDataMap.get("m_daynum");
				if(!TextUtils.isEmpty(periodDays)){
					periodDaysText.setText(periodDays+"日");
					periodDayPicker.setDate(Tools.getDate("year")+"年"+Tools.getDate("month")+"月"+periodDays+"日");
					cycleDays = locaDataMap.get("c_daynum");
					if(!TextUtils.isEmpty(cycleDays)){
						cycleDaysText.setText(cycleDays+"日");
						cyclePicker.setDate(Tools.getDate("year")+"年"+Tools.getDate("month")+"月"+cycleDays+"日");
						checkInputComplete();
					}
				}
			}
		}
	}

	/**
	 * Changes the save button's background only when all three values are set; it never reverts
	 * the background.
	 */
	final boolean checkInputComplete(){
		if(!TextUtils.isEmpty(lastPeriodDate) && !TextUtils.isEmpty(periodDays) && !TextUtils.isEmpty(cycleDays)){
			saveButton.setBackgroundResource(R.drawable.aa);
			return true;
		}
		return false;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rB:
			lastPeriodPicker.show();
			periodDayPicker.hide();
			cyclePicker.hide();
			break;
		case R.id.rF:
			lastPeriodPicker.hide();
			periodDayPicker.show();
			cyclePicker.hide();
			break;
		case R.id.ry:
			lastPeriodPicker.hide();
			periodDayPicker.hide();
			cyclePicker.show();
			break;
		case R.id.rv:{
			// Checks follow display order; the first missing value shows its toast and stops the
			// save.
			if(TextUtils.isEmpty(lastPeriodDate)){
				Tools.showToast(this, "请输入末次月经时间");
				break;
			}
			if(TextUtils.isEmpty(periodDays)){
				Tools.showToast(this, "请输入经期天数");
				break;
			}
			if(TextUtils.isEmpty(cycleDays)){
				Tools.showToast(this, "请输入月经周期天数");
				break;
			}
			// Disabled before writing and posting; nothing in this class enables it again.
			saveButton.setEnabled(false);
			if(isFirstSetup)
				XHClick.mapStat(this, "shezhi", "经期设置", "");
			else
				XHClick.mapStat(this, "mine", "我的状态", "经期设置");
			String strSubmit = "last=" + lastPeriodDate + "&m_daynum=" + periodDays + "&c_daynum=" + cycleDays;
			// The local file is overwritten before the request, so loadSavedData reads these
			// values back whatever the post returns.
			FileManager.saveFileToCompletePath(FileManager.getDataDir()+"localDataBY",strSubmit, false);
			ReqInternet.in().doPost(StringManager.API_SET_PERIOD, strSubmit, new PeriodSaveResponseListener(this, this));
			break;}
		default:
			break;
		}

	}
	private void showTipDialog(){
		RelativeLayout relView = (RelativeLayout) LayoutInflater.from(this).inflate(
				R.layout.G, null);
		DisplayMetrics p = ToolsDevice.getWindowPx(PeriodSetting.this);
		ViewGroup.LayoutParams pl = new ViewGroup.LayoutParams(
				(int) (p.widthPixels * 0.86),
				Tools.getDimen(PeriodSetting.this, R.dimen.cL));
		Dialog Dialog = new AlertDialog.Builder(PeriodSetting.this).create();
		Dialog.show();
		Dialog.getWindow().setContentView(relView, pl);
		relView.findViewById(R.id.rI).setOnClickListener(new TipDialogListener(PeriodSetting.this,Dialog));
	}
}
