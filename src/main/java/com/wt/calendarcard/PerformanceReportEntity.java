package com.wt.calendarcard;

/**
 * How one day went (Best, Good, Average, Bad or None), with the colours that show it on the
 * performance calendar and a message for the user; date is the day's key from
 * PerformanceCalendarCard.getFormatedDate.
 */
public class PerformanceReportEntity {

	private final String date;
	private String stauts;
	private int colorCode;
	private int colorCodeTrans;
	private String mesz;

	public PerformanceReportEntity(String date) {
		this.date = date;
	}

	public void setStauts(String stauts) {
		this.stauts = stauts;
	}

	public void setColorCode(int colorCode) {
		this.colorCode = colorCode;
	}

	public void setColorCodeTrans(int colorCodeTrans) {
		this.colorCodeTrans = colorCodeTrans;
	}

	public void setMesz(String mesz) {
		this.mesz = mesz;
	}
}
