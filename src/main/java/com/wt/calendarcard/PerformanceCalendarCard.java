package com.wt.calendarcard;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The performance calendar's key for a day: its date as dd/MM/yyyy, under which the day's
 * PerformanceReportEntity is kept.
 */
public class PerformanceCalendarCard {

	public static String getFormatedDate(Calendar day) {
		return new SimpleDateFormat("dd/MM/yyyy", Locale.US).format(day.getTime());
	}
}
