/*
 * Shows one month as a seven-column grid of day cells filled from a server response. setType must
 * run first, since it creates the MenstrualAdapter that setDateClickListener and fillDays use, and
 * it passes the type to that adapter as its mode. getCalendarOfymd settles year, month and day,
 * sets the title and calls requestDayData, which shows a dialog while the day list is fetched. On
 * success fillDays pads the list to whole weeks, hands it to the adapter and resizes the grid
 * container to the number of rows. The previous, next and today buttons all go through
 * getCalendarOfymd, and a chosen day reaches dateCallBack together with type.
 */
package obtarel.view.calendar.view;

import acore.tools.StringManager;
import acore.tools.Tools;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import obtarel.basic.InternetCallback;
import obtarel.basic.ReqInternet;
import obtarel.view.calendar.adapter.MenstrualAdapter;
import obtarel.view.calendar.tools.tools;

import com.garretix.pregnancy.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CalendarView extends RelativeLayout {
	public static int defaultType = 1;
	private int type;
	private int offset = 0;
	/**
	 * Day sent with the request; 0 sends no date at all.
	 */
	private int selectedDay = 0;
	int year;
	/** 代表当前月份 */
	int month;

	private int dayCount;

	private ChoiceDateCallBack dateCallBack;

	private MenstrualAdapter adapter;
	List<Map<String, String>> markedList;
	/**
	 * Padded list owned by this view and handed to the adapter; fillDays clears and refills it
	 * each time.
	 */
	private List<Map<String, String>> dayList = new ArrayList<Map<String, String>>();
	private int lastIndex;

	private boolean firstLoad = true;

	private GridView gridView;
	private TextView titleView;
	private ImageView prevButton, nextButton, todayButton;

	private RelativeLayout gridContainer;
	private LinearLayout weekLayout;

	Context context;
	Dialog dialog;
	private RelativeLayout.LayoutParams dialogParams;

	public CalendarView(Context context) {
		this(context, null);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CalendarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initViews();
	}

	public void setType(int type) {
		this.type = type;
		// A new adapter drops any listener set earlier, so setDateClickListener has to come after
		// this call.
		adapter = new MenstrualAdapter(context, this.type);
	}

	public void setDateClickListener(ChoiceDateCallBack callBack) {
		dateCallBack = callBack;
		adapter.setCurrentDayLinstening(new MenstrualAdapter.CurrentDayLinstening() {

			@Override
			public void currentday(Map<String, String> map) {
				if (dateCallBack != null) {
					dateCallBack.choiceDate(map, type);
				}
			}
		});
	}

	private void bindListeners() {
		prevButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				month--;
				// A month switch starts on day 1, and shiftMonth brings month back into 1 to 12
				// before the request.
				selectedDay = 1;
				shiftMonth();
				getCalendarOfymd(year, month, selectedDay);
			}
		});
		nextButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				month++;
				selectedDay = 1;
				shiftMonth();
				getCalendarOfymd(year, month, selectedDay);
			}

		});
		gridContainer.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					break;
				case MotionEvent.ACTION_MOVE:
					break;
				case MotionEvent.ACTION_UP:
					break;
				}
				// Returning false leaves every touch to the grid beneath.
				return false;
			}

		});
		todayButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Calendar cal = Calendar.getInstance();
				// Calendar.MONTH counts from 0, hence the +1 to match the months 1 to 12 used
				// here.
				getCalendarOfymd(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DAY_OF_MONTH));
			}

		});
	}

	/** 月份超出 1-12 时换算到相邻年份 */
	final void shiftMonth() {
		if (month == 13) {
			month = 1;
			year++;
		}
		if (month == 0) {
			month = 12;
			year--;
		}
	}

	public void getCalendarOfymd(int y, int m, int d) {
		Calendar cal = Calendar.getInstance();
		// Years before 1970 and months outside 1 to 12 fall back to today's year and month.
		if (y < 1970) {
			year = cal.get(Calendar.YEAR);
		} else {
			year = y;
		}
		if (m <= 12 && m > 0) {
			month = m;
		} else {
			month = cal.get(Calendar.MONTH) + 1;
		}
		// Other years show as the year and a zero-padded month, so 2023 and 5 give "2023-05"; the
		// current year shows only the month.
		if (year != cal.get(Calendar.YEAR)) {
			if (month < 10) {
				titleView.setText(year + "-0" + month);
			} else {
				titleView.setText(year + "-" + month);
			}

		} else {
			titleView.setText(month + "月");
		}

		dayCount = tools.getDaysOfYearandMouth(year, month);

		// A day past the month length keeps the previous selectedDay.
		if (d <= dayCount) {
			selectedDay = d;
		}
		requestDayData(year, month, selectedDay);
	}

	private void requestDayData(int y, int m, int d) {
		String url = "";
		// The date is not zero-padded: 2024, 3 and 5 give "?date=2024-3-5".
		if (d == 0) {
			url = StringManager.ay;
		} else {
			url = StringManager.ay + "?date=" + y + "-" + m + "-" + d;
		}
		RelativeLayout layout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.cG, null);
		// The dialog covers the view until the response arrives and is dismissed in the callback
		// whatever the result.
		dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		dialog.getWindow().setContentView(layout, dialogParams);

		ReqInternet.in().doGet(url, new InternetCallback(context) {

			@Override
			public void loaded(int flag, String errorCode, Object content) {
				dialog.dismiss();
				if ((flag >= ReqInternet.REQ_OK_STRING) && (!errorCode.equals("")) && (content != null)) {
					List<Map<String, String>> desList = StringManager.getListMapByJson(content);
					// Only the first element's "data" is parsed into day maps, and nothing is
					// redrawn unless the response holds more than one element.
					if (desList.size() > 1) {
						markedList = StringManager.getListMapByJson(desList.get(0).get("data"));

						fillDays();
					}
				}
			}
		});
	}

	final void fillDays() {
		// week is used as the count of blank cells before the 1st.
		int week = tools.getWeekOfTheDate(year + "-" + month + "-" + "1");
		dayList.clear();
		// Lets the adapter pick up the "selected" day of the new list.
		adapter.setIsNewLoad();
		if (week > 0) {
			Map<String, String> emptyday = new HashMap<String, String>();
			emptyday.put("day", "00");
			emptyday.put("date", "0000-00-00");
			emptyday.put("data", "0000-00-00");
			// All leading padding cells share one map instance.
			for (int i = 0; i < week; i++) {
				dayList.add(emptyday);
			}
		}

		// Without server data each day carries only its number.
		if (markedList == null) {
			for (int i = 1; i <= dayCount; i++) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("day", i + "");
				dayList.add(map);
			}
		} else {
			// Entries past the month length are cut off.
			if (markedList.size() > dayCount) {
				dayList.addAll(markedList.subList(0, dayCount));
			} else {
				dayList.addAll(markedList);
			}

		}
		// Fills out the last week. With 3 leading cells and 30 days, 33 % 7 = 5, so 2 trailing
		// cells make 35. When the sum is already a multiple of 7 the result is 7 and nothing is
		// added.
		int after = 7 - (week + dayCount) % 7;
		if (after != 7) {
			Map<String, String> emptyday = new HashMap<String, String>();
			emptyday.put("day", "66");
			emptyday.put("date", "1111-11-11");
			emptyday.put("data", "1111-11-11");
			for (int i = 0; i < after; i++) {
				dayList.add(emptyday);
			}
		}
		adapter.setDataList(dayList);
		// The adapter is attached only once; later months just refresh it.
		if (firstLoad) {
			gridView.setAdapter(adapter);
			firstLoad = false;
		} else {
			adapter.notifyDataSetChanged();
		}

		// The list is a whole number of weeks, so 35 cells give 5 rows of one row height each,
		// plus one fixed extra height.
		int lines = gridView.getCount() / 7;

		LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 
				lines * Tools.getDimen(context, R.dimen.eE) 
				+ Tools.getDimen(context, R.dimen.d));
		// Keeps the grid container under the weekday header.
		lp.addRule(RelativeLayout.BELOW, R.id.C);
		gridContainer.setLayoutParams(lp);

	}

	private void initViews() {
		LayoutInflater.from(context).inflate(R.layout.P, this);
		prevButton = (ImageView) this.findViewById(R.id.F);
		titleView = (TextView) this.findViewById(R.id.G);
		nextButton = (ImageView) this.findViewById(R.id.I);
		todayButton = (ImageView) findViewById(R.id.H);
		weekLayout = (LinearLayout) this.findViewById(R.id.C);
		gridContainer = (RelativeLayout) this.findViewById(R.id.A);
		gridView = (GridView) this.findViewById(R.id.z);
		// Size used for the loading dialog's content.
		dialogParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		bindListeners();
	}

	public interface ChoiceDateCallBack {
		public void choiceDate(Map<String, String> map, int type);
	}

}
