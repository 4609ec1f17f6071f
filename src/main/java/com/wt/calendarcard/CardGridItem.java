package com.wt.calendarcard;

import java.util.Calendar;

/**
 * One day cell of a calendar card: its date, and whether it belongs to the card's month.
 */
public class CardGridItem {

	private final Calendar date;
	private final boolean inMonth;

	public CardGridItem(Calendar date, boolean inMonth) {
		this.date = date;
		this.inMonth = inMonth;
	}

	public Calendar getDate() {
		return date;
	}

	boolean isInMonth() {
		return inMonth;
	}
}
