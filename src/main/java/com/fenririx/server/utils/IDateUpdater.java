package com.fenririx.server.utils;

/**
 * Told when the date picked in MevoCalendar2 changes: the {start, end} range in epoch seconds.
 */
public interface IDateUpdater {

	void refreshDate(long[] dateRange);
}
