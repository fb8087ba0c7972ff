/*
 * A year, month and day picker built from three wheels in an inflated layout, with cancel and
 * confirm buttons that hand this picker to listener objects. Each wheel shows labels for a range
 * but stores only a zero-based position. startYear, startMonth and startDay are the offsets that
 * setDate subtracts and getDate adds back, and each range setter updates its matching start.
 * Ranges are set after construction, then setDate positions the wheels and getDate reads them in
 * one of three formats.
 */
package obtarel.datepicker.view;

import acore.tools.Tools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import obtarel.datepicker.adapter.WheelAdapterArray;
import obtarel.datepicker.adapter.WheelAdapterNumberic;
import obtarel.datepicker.listener.OnWheelChangedListener;
import obtarel.datepicker.listener.OnWheelScrollListener;

import com.garretix.pregnancy.R;

@SuppressLint("ClickableViewAccessibility") public class BarDatePicker extends LinearLayout {

	public static final int FORMAT_DASH = 1;// 2016-12-12
	public static final int FORMAT_CHINESE = 2;// 2016年12月12日
	public static final int FORMAT_DAY_ONLY = 3;// 12

	public WheelView yearWheel;
	public WheelView monthWheel;
	public WheelView dayWheel;

	private TextView cancelButton;
	private TextView confirmButton;
	private TextView dateInfoView;

	SparseArray<String> monthRanges;

	boolean scrolling = false;
	public int startYear ;
	public int endYear;
	public int startMonth = 1;
	public int startDay = 1;

	onChoseDatePickerListener okListener = null;
	boolean scrollListenerEnabled = true;
	boolean maxDayIsCurrentDay = false;
	boolean minDayIsCurrentDay = false;

	private View rootView;

	public BarDatePicker(Context context) {
		super(context);
		// This constructor spans one year below to one year above the value Tools.getDate returns,
		// while the attribute constructor starts at that year itself.
		this.startYear = Tools.getDate("year")-1;//前一年
		this.endYear = Tools.getDate("year")+1;

		LayoutInflater inflater = LayoutInflater.from(context);
		// With attachToRoot true, inflate adds the layout as children and returns this picker, so
		// rootView is the picker itself.
		rootView = inflater.inflate(R.layout.aj, this, true);

		initViews();
	}

	public BarDatePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.startYear = Tools.getDate("year");//当年
		this.endYear = Tools.getDate("year")+1;//下一年

		LayoutInflater inflater = LayoutInflater.from(context);
		rootView = inflater.inflate(R.layout.aj, this, true);

		initViews();
	}

	private void initViews() {
		dateInfoView = (TextView) rootView.findViewById(R.id.bw);

		yearWheel = (WheelView) rootView.findViewById(R.id.ym);
		// The first year wheel shows bare numbers, and setStarAndEndYear later swaps in labels
		// with the 年 suffix.
		yearWheel.setAdapter(new WheelAdapterNumberic(this.startYear,this.endYear));
		// changeListener and scrollListener are field initializers, which run before the
		// constructor body, so they are already set here.
		yearWheel.addChangingListener(changeListener);
		yearWheel.addScrollingListener(scrollListener);

		monthWheel = (WheelView) rootView.findViewById(R.id.mx);
		// The month and day wheels start on the full ranges 1 to 12 and 1 to 31, which match the
		// default start of 1 until a setter narrows them.
		String[] items = createLabels(1,12,"月");
		monthWheel.setAdapter(new WheelAdapterArray<String>(items,items.length));
		monthWheel.addChangingListener(changeListener);
		monthWheel.addScrollingListener(scrollListener);

		dayWheel = (WheelView) rootView.findViewById(R.id.bA);
		items = createLabels(1,31,"日");
		dayWheel.setAdapter(new WheelAdapterArray<>(items,items.length));
		dayWheel.addChangingListener(changeListener);
		dayWheel.addScrollingListener(scrollListener);

		cancelButton = (TextView) rootView.findViewById(R.id.bx);
		confirmButton = (TextView) rootView.findViewById(R.id.bv);

		bindClickListeners();
	}

	public void setStarAndEndYear(int startYear, int endYear) {
		this.startYear = startYear;
		this.endYear = endYear;
		String[] items = createLabels(startYear,endYear,"年");
		yearWheel.setAdapter(new WheelAdapterArray<String>(items,items.length));
	}

	public void setStarAndEndMonth(SparseArray<String> monthRanges) {
		this.monthRanges = monthRanges;
		// Only the entry for startYear is read, and it must be "start,end": "3,12" gives 3月 to 12月
		// and sets startMonth to 3. Any other shape leaves the month wheel unchanged, and
		// non-numeric parts throw NumberFormatException.
		if(monthRanges.indexOfKey(this.startYear)>-1){
			String[] monthStartEnd = this.monthRanges.get(this.startYear).split(",");
			if(monthStartEnd.length==2){
				int startM = Integer.parseInt(monthStartEnd[0]);
				int endM = Integer.parseInt(monthStartEnd[1]);
				String[] items = createLabels(startM,endM,"月");
				monthWheel.setAdapter(new WheelAdapterArray<String>(items,items.length));
				this.startMonth = startM;
			}
		}
	}

	public void setStarAndEndMonth(int startMonth, int endMonth) {
		this.startMonth = startMonth;
		String[] items = createLabels(startMonth,endMonth,"月");
		monthWheel.setAdapter(new WheelAdapterArray<String>(items,items.length));
	}

	public void setStarAndEndDay(int startDay, int endDay,String unit) {
		setStarAndEndDay(startDay, endDay, "", unit);
	}

	public void setStarAndEndDay(int startDay, int endDay, String prefix, String unit) {
		// Keeps setDate and getDate offsets aligned with the first day label, e.g. 20 to 45 days.
		this.startDay = startDay;
		String[] items = createLabels(startDay,endDay,unit);
		// The prefix goes before the number and unit, so prefix "D" with unit "d" gives "D20d".
		for (int i = 0; i < items.length; i++)
			items[i] = prefix + items[i];
		dayWheel.setAdapter(new WheelAdapterArray<String>(items,items.length));
	}
	
	public void hindYearWheelView(){
		yearWheel.setVisibility(View.GONE);
	}
	
	public void hindMonthWheelView(){
		monthWheel.setVisibility(View.GONE);
	}
	
	public void hindScrollListener(){
		this.scrollListenerEnabled = false;
	}

	public void setDateInfo(String info){
		dateInfoView.setText(info);
	}
	
	public void setMaxDayImCurrenDay(){
		this.maxDayIsCurrentDay = true;
	}
	
	public void setMinDayImCurrenDay(){
		this.minDayIsCurrentDay = true;
	}

	private void bindClickListeners(){
		cancelButton.setOnClickListener(new CancelClickListener(this));
		confirmButton.setOnClickListener(new OkClickListener(this));
	}

	public void setOkClickListener(onChoseDatePickerListener listener){
		this.okListener = listener;
	}

	/**
	 * A single listener instance of each kind is shared by all three wheels.
	 */
	OnWheelScrollListener scrollListener = new PickerScrollListener(this);

	OnWheelChangedListener changeListener = new PickerChangeListener(this);

	public void setDate(String date){
		// A null date or 0000-00-00 resets every wheel to its first entry without parsing.
		if(date==null||date.equals("0000-00-00")){
			yearWheel.setCurrentItem(0);
			monthWheel.setCurrentItem(0);
			dayWheel.setCurrentItem(0);
			return;
		}else{
			// Chinese-form dates are turned into the dash form first, so output in either format
			// can be passed back in.
			date = date.replace("年","-").replace("月","-").replace("日","");
		}
		String[] yearMonthDay = date.split("-");
		int yearIndex = Integer.valueOf(yearMonthDay[0]);
		// Positions are offsets from each start: 2017-03-05 with starts 2016, 1 and 1 selects
		// indices 1, 2 and 4. An earlier value gives a negative index, and fewer than three parts
		// throws.
		int year = yearIndex-this.startYear;
		yearWheel.setCurrentItem(year);
		
		int monthIndex = Integer.valueOf(yearMonthDay[1]);
		int month = monthIndex-this.startMonth;
		monthWheel.setCurrentItem(month);
		
		
		int dayIndex = Integer.valueOf(yearMonthDay[2]);
		int day = dayIndex-this.startDay;
		dayWheel.setCurrentItem(day);
		
		
	}

	public String getDate(int format){
		String year = Integer.toString(yearWheel.getCurrentItem()+this.startYear);
		String month = Integer.toString(monthWheel.getCurrentItem()+this.startMonth);
		String day = Integer.toString(dayWheel.getCurrentItem()+this.startDay);
		int yearIndex = yearWheel.getCurrentItem();
		int monthIndex = monthWheel.getCurrentItem();
		
		// With minDayIsCurrentDay set, startDay applies only when year and month are both on their
		// first entries. Otherwise the day counts from 1, so with startDay 15, index 0 reads 15 in
		// the first month and 01 in later ones.
		if(minDayIsCurrentDay && !(yearIndex==0&&monthIndex==0)){
			day = Integer.toString(dayWheel.getCurrentItem()+1);
		}

		// Month and day are padded to two digits, so 2017-3-5 becomes 2017-03-05.
		if(month.length()==1){
			month = "0"+month;
		}

		if(day.length()==1){
			day = "0"+day;
		}

		String result = year+"-"+month+"-"+day;
		String resultChinese = year+"年"+month+"月"+day+"日";
		if(result!=null&&resultChinese!=null){
			switch (format){
				case FORMAT_DASH:
					return result;
				case FORMAT_CHINESE:
					return resultChinese;
				case FORMAT_DAY_ONLY:
					return day;
				// An unknown format code returns 0000-00-00, the same value setDate takes as
				// empty.
				default:
					return "0000-00-00";
			}
		}
		return "0000-00-00";
	}

	/**
	 * Gives the days in a month under Gregorian leap rules, so February has 29 days in 2000 and
	 * 2016 but 28 in 1900. Month numbers outside 1 to 12 fall back to 30.
	 */
	public static int getCurrentMonthDayNumber(int currentYear,int currentMonth){
		int cuDayNum = 30;
		switch (currentMonth){
		   case 1:
		   case 3:
		   case 5:
		   case 7:
		   case 8:
		   case 10:
		   case 12:{
		   	cuDayNum = 31;
			   break;
		   }
		   case 2:{
		   	int days = 28;
		   	boolean isLeapYear = (currentYear%400==0)||(currentYear%4==0&&currentYear%100!=0);
			   if(isLeapYear){
				   days = 29;
			   }
			   cuDayNum = days;
			   break;
		   }
		   default:
			   break;
		   }
		return cuDayNum;
	}

	final String[] createLabels(int minValue, int maxValue, String unit) {
		// Builds maxValue - minValue + 1 labels, each a number followed by the unit, so 1, 12 and
		// 月 give 1月 to 12月. A maxValue below minValue - 1 makes a negative size and throws
		// NegativeArraySizeException.
		String[] items = new String[maxValue - minValue + 1];

		for (int i = 0; i < items.length; i++)
			items[i] = (minValue + i) + unit;

		return items;
	}

	public void show(){
		this.rootView.setVisibility(View.VISIBLE);
	}
	
	public void hide(){
		this.rootView.setVisibility(View.GONE);
	}
	
	
	/**
	 * Set through setOkClickListener; okListener stays null until that call.
	 */
	public interface onChoseDatePickerListener {
		void onCannel();
		void onOkClick();
	}

}
