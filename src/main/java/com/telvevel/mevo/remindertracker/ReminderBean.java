/*
 * Plain data holder for one reminder row, read and changed in place by the alarm receiver, which
 * fills in start time, title, description and water hours before storing it back.
 */
package com.telvevel.mevo.remindertracker;

public class ReminderBean {

	public String userid;
	public int _id;
	public int remindermodtype;
	public boolean remindrstatus;
	public String remindertitle;
	public String reminderdescription;
	public int reminderminute;
	public int reminderhour;
	public int waterhours;


	public int reminderstartday;
	public int reminderstartmonth;
	public int reminderstartyear;

	public int reminderendday;
	public int reminderendmonth;
	public int reminderendyear;

	public String reminder_isrepeat;
	public String reminderdays;
	public int remindersubmodtype;
	public long endtimemillis;
	public long starttimemillis;
}
