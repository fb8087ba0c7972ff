/*
 * Provides a date-and-time picker view with year, month, day, AM/PM, hour and minute wheels, a
 * title, and OK and cancel buttons. Each wheel's index is an offset from a start field: year from
 * startYear, month from startMonth, day from startDay. setDate subtracts those starts and getDate
 * adds them back, so any call that rebuilds a wheel's range must also update the matching start.
 * All wheels share two listeners. changedListener rebuilds the day range for the selected month
 * and snaps the selection to today when the min or max flag is set. scrollListener rebuilds the
 * day range when a scroll ends. The OK and cancel buttons forward to one optional listener.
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

@SuppressLint("ClickableViewAccessibility")
public class ShitDatePicker extends LinearLayout {
	public static final int FORMAT_FULL = 1;
	public static final int FORMAT_CHINESE = 2;
	public static final int FORMAT_SHORT = 3;
	/** Change only one wheel */
	boolean initialized = false;
	public WheelView yearWheel, ampmWheel, hourWheel, minuteWheel;
	public WheelView monthWheel;
	/**
	 * Value shown at month wheel index 0; setDate and getDate convert through it.
	 */
	public int startMonth = 1;
	/**
	 * Value shown at day wheel index 0; each call to setStarAndEndDay resets it.
	 */
	public int startDay = 1;
	SparseArray<String> monthMap;
	public WheelView dayWheel;
	/**
	 * Inclusive year range; index 0 of the year wheel is startYear.
	 */
	public int startYear,endYear;
	private TextView titleView,okView,cancelView;
	onChoseDatePickerListener okListener = null;
	/** 刷新滚轮滚动时不需要刷新数据 **/
	boolean scrollListenerEnabled = true;
	/** 最大时间为当前时间 */
	boolean maxDayAsCurrent = false;
	/** 最小日期为当前日期 */
	boolean minDayAsCurrent = false;
	private View rootView;

	public ShitDatePicker(Context context,AttributeSet attrs) {
		super(context, attrs);
		// This constructor covers the current year Y and Y + 1; the Context-only constructor
		// covers Y - 1 to Y + 1.
		startYear= Tools.getDate("year");
		endYear= Tools.getDate("year")+1;
		// With attachToRoot true, inflate returns the root, so rootView is this picker itself and
		// show and hide toggle the whole view.
		rootView= LayoutInflater.from(context).inflate(R.layout.aF, this,true);
		init();
	}

	public ShitDatePicker(Context context) {
		super(context);
		startYear = Tools.getDate("year") - 1;//默认时间为今天的前一年到后一年
		endYear = Tools.getDate("year") + 1;
		rootView= LayoutInflater.from(context).inflate(R.layout.aF, this,true);
		init();
	}

	//初始化相关
	private void init() {
		titleView= (TextView) rootView.findViewById(R.id.df);
		titleView.setText("臭臭时间");
		yearWheel = (WheelView) rootView.findViewById(R.id.Dd);
		yearWheel.setAdapter(new WheelAdapterNumberic(startYear, endYear));
		yearWheel.addChangingListener(changedListener);
		yearWheel.addScrollingListener(scrollListener);

		monthWheel = (WheelView) rootView.findViewById(R.id.qk);
		// Twelve labels "1月" to "12月", so index 0 is month 1, matching startMonth = 1.
		String[] monthArray = buildRange(1, 12, "", "月");
		monthWheel.setAdapter(new WheelAdapterArray<String>(monthArray,monthArray.length));
		monthWheel.addChangingListener(changedListener);
		monthWheel.addScrollingListener(scrollListener);

		dayWheel = (WheelView) rootView.findViewById(R.id.dj);
		String[] dayArray = buildRange(1, 31, "", "日");
		dayWheel.setAdapter(new WheelAdapterArray<String>(dayArray, dayArray.length));
		dayWheel.addChangingListener(changedListener);
		dayWheel.addScrollingListener(scrollListener);

		ampmWheel = (WheelView) rootView.findViewById(R.id.qj);
		ampmWheel.setVisibility(View.VISIBLE);
		String[] ampmArray = {"上午", "下午"};
		ampmWheel.setAdapter(new WheelAdapterArray<String>(ampmArray, ampmArray.length));
		ampmWheel.addChangingListener(changedListener);
		ampmWheel.addScrollingListener(scrollListener);

		hourWheel = (WheelView) rootView.findViewById(R.id.jw);
		hourWheel.setVisibility(View.VISIBLE);
		// 13 labels, 0 to 12; the AM/PM wheel decides how getDate turns the index into a 24-hour
		// value.
		String[] hourArray = buildRange(0, 12, "", "时");
		hourWheel.setAdapter(new WheelAdapterArray<String>(hourArray, hourArray.length));
		hourWheel.addChangingListener(changedListener);
		hourWheel.addScrollingListener(scrollListener);

		minuteWheel = (WheelView) rootView.findViewById(R.id.qi);
		minuteWheel.setVisibility(View.VISIBLE);
		String[] minuteArray = buildRange(0, 59, "", "分");
		minuteWheel.setAdapter(new WheelAdapterArray<String>(minuteArray, minuteArray.length));
		minuteWheel.addChangingListener(changedListener);
		minuteWheel.addScrollingListener(scrollListener);

		cancelView= (TextView) rootView.findViewById(R.id.dg);
		okView= (TextView) rootView.findViewById(R.id.de);
		bindButtons();
	}
	
	
	public void setStarAndEndYear(int start,int end){
		startYear = start;
		endYear = end;
		// The year wheel switches from a numeric adapter to labelled strings; startYear is updated
		// so that index-to-year conversion still holds.
		String[] year = buildRange(start, end, "", "年");
		yearWheel.setAdapter(new WheelAdapterArray<String>(year,year.length));
	}

	public void setStarAndEndMonth(SparseArray<String> map){
		this.monthMap=map;
		// Only the entry for startYear is used. Its value must be "first,last", for example
		// "3,12", which gives months 3月 to 12月 with startMonth 3; any other shape leaves the month
		// wheel unchanged, and non-numeric parts make parseInt throw.
		if(monthMap.indexOfKey(startYear)>-1){
			String []temp=monthMap.get(startYear).split(",");
			if(temp.length == 2){
				int start= Integer.parseInt(temp[0]);
				String[] month = buildRange(start,Integer.parseInt(temp[1]), "", "月");
				monthWheel.setAdapter(new WheelAdapterArray<String>(month, month.length));
				startMonth=start;
			}
		}

	}
	
	//monthwheel中的month的上边和下边有时候需要灵动的改变
	public void setStarAndEndMonth(int start,int end){
			// Rebuilds months start..end and moves startMonth so that index 0 still converts to
			// start.
			String[] month = buildRange(start,end, "", "月");
			monthWheel.setAdapter(new WheelAdapterArray<String>(month, month.length));
			startMonth=start;
		}
	
	//最后一个参数时具体单位名称
	public void setStarAndEndDay(int start,int end,String flag,String lastName){
		// flag is the label prefix and lastName the suffix passed to buildRange.
		startDay=start;
		String[] day = buildRange(start, end,flag, lastName);
		dayWheel.setAdapter(new WheelAdapterArray<String>(day, day.length));
	}
	//年的wheelview是否隐藏掉
	public void hindYearWheelView(){
		// A hidden wheel is still read by getDate, so its current index still counts.
		yearWheel.setVisibility(View.GONE);
	}
	//月的wheelview是否隐藏掉
	public void hindMonthWheelView(){
		monthWheel.setVisibility(View.GONE);
	}
	//去掉滚轮滚动后所改变的效果
	public void hindScrollListener(){
		scrollListenerEnabled=false;
	}
	
	//设置标题内容
	public void setDateInfo(String textInfo){
		titleView.setText(textInfo);
	}
	//最大日期为当前日期
	public void setMaxDayImCurrenDay(){
		maxDayAsCurrent=true;
	}
	
	//最小日期为当前日期
	public void setMinDayImCurrenDay(){
		minDayAsCurrent=true;
	}
	//添加事件
	private void bindButtons() {
		cancelView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v){
				// Both buttons do nothing until a listener is set.
				if(null != okListener){
					okListener.onCannel();
				}
			}
		});
		okView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v){
				if (null != okListener){
					okListener.onOkClick();
				}
			}
		});
	}

	//设置确定事件
	public void setOkClickListener(onChoseDatePickerListener l){
		okListener =l;
	}
	
	
	/**
	 * 设置默认时间
	 */
	public void setDate(String date){
		//先判断传值是否为空，如果为空或为0000-00-00，就把滚轮控件都设置到第一项
		if(date!=null && !date.equals("0000-00-00")){
			// Example: "Y年3月5日 14时30分" becomes "Y-3-5- 14-30" and splits on runs of '-', ' ' or
			// ':' into [Y, 3, 5, 14, 30]; a plain "Y-03-05" gives three parts, so hour and minute
			// default to 0.
			date=date.replace("年", "-").replace("月", "-").replace("日", "-").replace("时","-").replace("分", "");
			String []temp=date.split("[- :]+");
			yearWheel.setCurrentItem(Integer.valueOf(temp[0]) -startYear);
			monthWheel.setCurrentItem(Integer.valueOf(temp[1]) - startMonth);
			dayWheel.setCurrentItem(Integer.valueOf(temp[2]) - startDay);
			//上下午和小时数字的判断
			int hour=temp.length > 3 ? Integer.valueOf(temp[3]) : 0;
			int min = temp.length > 4 ? Integer.valueOf(temp[4]) : 0;
			//时的滚轮项即12小时制的数字(0时~12时)
			if(hour > 12){
				ampmWheel.setCurrentItem(1);
				hourWheel.setCurrentItem(hour - 12);
			}else if(hour == 12){
				if(min == 0){
					ampmWheel.setCurrentItem(0);
				}else{
					ampmWheel.setCurrentItem(1);
				}
				hourWheel.setCurrentItem(hour);
				minuteWheel.setCurrentItem(min);
			} else {
				hourWheel.setCurrentItem(hour);
				ampmWheel.setCurrentItem(0);
			}
			// The minute is set in every branch; the 12 o'clock branch sets it twice.
			minuteWheel.setCurrentItem(min);

		}else{
			// Only year, month and day go back to their first items; the time wheels keep their
			// positions.
			yearWheel.setCurrentItem(0);
			monthWheel.setCurrentItem(0);
			dayWheel.setCurrentItem(0);
		}
	}
	/**
	 * @param stype
	 *            1返回标准格式时间形如2012-01-01 00:00:00，
	 *            2 (2012年01月01日)
	 *            3 只返回日 (01)
	 * @return 返回选择的时间
	 */

	public String getDate(int stype) {
		String year = Integer.toString(yearWheel.getCurrentItem() + startYear);
		String month = Integer.toString(monthWheel.getCurrentItem() + startMonth);
		String day= Integer.toString(dayWheel.getCurrentItem() +startDay);
		String hour;
		// PM with index 12 stays "12", and any other PM index adds 12 (index 2 gives "14"); AM
		// uses the index as is, so AM 12 also gives "12", which matches setDate's reading of
		// 12:00.
		if (ampmWheel.getCurrentItem() == 1) { // 下午
			int i = hourWheel.getCurrentItem();
			if (i == 12) { // 12小时为12
				hour = "12";
			} else {
				hour = i + 12 + "";
			}
		} else {
			//第几项转换到直接输出数字的对应项
			hour = Integer.toString(hourWheel.getCurrentItem());
		}

		String munite = Integer.toString(minuteWheel.getCurrentItem());
		
		int current_wheel = yearWheel.getCurrentItem();
		int current_month = monthWheel.getCurrentItem();
		// 最小日期为当前日期时，非首年首月的日从1开始
		if (minDayAsCurrent && (current_wheel != 0 || current_month != 0)) {
			day = Integer.toString(dayWheel.getCurrentItem()+1);
		}

		// 以两位格式显示时间
		if (month.length() == 1) {
			month = '0' + month;
		}
		
		if (day.length() == 1) {
			day = '0' + day;
		}
		
		if (hour.length() == 1) {
			hour = '0' + hour;
		}
		
		if (munite.length() == 1) {
			munite = '0' + munite;
		}

		// The full form has two spaces between date and time, and seconds are always "00".
		String dayDetail = year + "-" + month + "-" + day + "  " + hour + ":" + munite + ":" + "00";
		String dayChinese = year + "年" + month + "月" + day + "日";
		String dateString = "0000-00-00";
		if (dayDetail != null && dayChinese != null) {
			// Any stype other than the three constants returns "0000-00-00".
			switch (stype) {
				case FORMAT_FULL:
					dateString = dayDetail;
					break;
				case FORMAT_CHINESE:
					dateString = dayChinese;
					break;
				case FORMAT_SHORT:
					dateString = day;
					break;
				default:
					dateString = "0000-00-00";
					break;
			}
		}
		return dateString;

	}

	//静态方法
	/**
	 * 得到某年某月的天数
	 * @param startYear 年
	 * @param startMonth 月
	 * @return 该月的天数
	 */
	public static int getCurrentMonthDayNumber(int startYear,int startMonth){
		// Months 4, 6, 9 and 11, and any value outside 1..12, fall through to 30.
		int currentMonthDayNumber = 30;
		switch (startMonth) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				currentMonthDayNumber = 31;
				break;
			case 2:
				// Leap rule: divisible by 400, or by 4 but not by 100; a year divisible by 100 but
				// not 400 gets 28.
				currentMonthDayNumber = (startYear % 400 == 0 || (startYear
						% 4 == 0 && startYear % 100 != 0)) ? 29 : 28;
				break;
		}
		return currentMonthDayNumber;
	}


	/**
	 * 生成带前缀和后缀的连续数字数组
	 * @param first 开始位置
	 * @param last  结束位置
	 * @param str   前缀
	 * @param end 后缀，一般是单位：年、月 、日
	 * @return 生成的数组
	 */
	final String[] buildRange(int first, int last,String str,String end) {
		// Inclusive on both ends: (1, 12, "", "月") gives 12 labels; last = first - 1 gives an
		// empty array, and anything lower throws NegativeArraySizeException.
		final String[] range = new String[last - first + 1];
		for (int i = 0; i < range.length; i++) {
			range[i] = str + (first + i)+end;
		}
		return range;
	}

	OnWheelScrollListener scrollListener = new OnWheelScrollListener() {
		@Override
		public void onScrollingStarted(WheelView wheel) {
		}

		@Override
		public void onScrollingFinished(WheelView wheel) {
			int current_wheel = ShitDatePicker.this.yearWheel.getCurrentItem();
			int current_month = ShitDatePicker.this.monthWheel.getCurrentItem();

			// Real year and month are recovered by adding the start fields back to the wheel
			// indices.
			int startYear = current_wheel + ShitDatePicker.this.startYear;
			int startMonth = current_month + ShitDatePicker.this.startMonth;

			int currentMonthDayNumber = getCurrentMonthDayNumber(startYear, startMonth);
			//当前时间为滚轮滚动的时间
			if(scrollListenerEnabled){
				//重设最大天的时间(选中的日超出时停在最后一天)
				ShitDatePicker.this.setStarAndEndDay(1, currentMonthDayNumber, "", "日");
			}


		}
	};

	OnWheelChangedListener changedListener = new OnWheelChangedListener() {
		@Override
		public void onChanged(WheelView wheel, int oldValue, int newValue) {
			if (!ShitDatePicker.this.initialized) {
				int current_wheel = ShitDatePicker.this.yearWheel.getCurrentItem();
				int current_month = ShitDatePicker.this.monthWheel.getCurrentItem();
				int startYear = current_wheel + ShitDatePicker.this.startYear;
				int startMonth = current_month + ShitDatePicker.this.startMonth;
				int startDay = ShitDatePicker.this.dayWheel.getCurrentItem()+ShitDatePicker.this.startDay;
				int currentMonthDayNumber = getCurrentMonthDayNumber(startYear,startMonth);
				// 选择的时间早于当前时间时，以当前时间为准
				if (minDayAsCurrent
						&& (startYear < Tools.getDate("year") 
								|| (startMonth < Tools.getDate("month") 
										&& startYear <= Tools.getDate("year")))) {
					startYear = Tools.getDate("year");
					startMonth = Tools.getDate("month");
					startDay = Tools.getDate("day");
					currentMonthDayNumber = getCurrentMonthDayNumber(startYear, startMonth);
					ShitDatePicker.this.yearWheel.setCurrentItem(startYear - ShitDatePicker.this.startYear);
					ShitDatePicker.this.monthWheel.setCurrentItem(startMonth - ShitDatePicker.this.startMonth);
					// Uses day - 1 because the day wheel is assumed to start at 1 here.
					ShitDatePicker.this.dayWheel.setCurrentItem(startDay - 1);
				}

				// Rebuilt after any jump so the day count matches the month now selected.
				ShitDatePicker.this.setStarAndEndDay(1, currentMonthDayNumber,"", "日");
				// 设置月最大为当前月
				if (maxDayAsCurrent
						&&  (startYear == Tools.getDate("year") 
								&& startMonth==Tools.getDate("month"))
								&& (Tools.getDate("month") >1)) {
					int currentmonth = Tools.getDate("month") - ShitDatePicker.this.startMonth;
					ShitDatePicker.this.monthWheel.setCurrentItem(currentmonth);
					ShitDatePicker.this.setStarAndEndDay(1,
							Tools.getDate("day"), "", "日");
				}

			}
		}
	};
	

	//时间选择窗口
	public void show() {
		// rootView is this picker, so this shows the whole view.
		rootView.setVisibility(View.VISIBLE);
	}
	
	//隐藏窗口
	public void hide(){
		rootView.setVisibility(View.GONE);
	}

	//确定事件
	public interface onChoseDatePickerListener {
		/**
		 * Called by the OK button; onCannel is called by the cancel button.
		 */
		public abstract void onOkClick();
		public abstract void onCannel();
	}


}
