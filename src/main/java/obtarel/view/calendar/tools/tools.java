/*
 * Calendar helpers that give the length of a month and the weekday of a date string.
 */
package obtarel.view.calendar.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日历计算工具
 */
public class tools {

	/**
	 * 某年某月的天数
	 * @param year 年
	 * @param month 月(1-12)
	 */
	public static int getDaysOfYearandMouth(int year, int month) {
		Calendar cal = Calendar.getInstance();
		// clear() drops the current time fields so only the values set next count.
		cal.clear();
		// Calendar months start at 0, so month 2 becomes index 1; the result is 28 or 29 by leap
		// year.
		cal.set(year, month - 1, 1);
		return cal.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/**
	 * 日期是星期几：0为星期日，6为星期六；日期格式为"yyyy-M-d"
	 */
	public static int getWeekOfTheDate(String date) {
		Calendar cal = Calendar.getInstance();
		try {
			cal.setTime(new SimpleDateFormat("yyyy-M-d", Locale.CHINA).parse(date));
		} catch (ParseException e) {
			// Text that does not parse also gives 0, the same value as Sunday.
			return 0;
		}
		// DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday); minus 1 gives 0 to 6.
		return cal.get(Calendar.DAY_OF_WEEK) - 1;
	}
}
