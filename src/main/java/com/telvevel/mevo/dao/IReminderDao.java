/*
 * Declares operations over ReminderBean records: insert, update, bulk and single reads, and
 * deletes. Reads select by a start and end time pair, by module id, or by module plus reminder id,
 * and deleteReminder is overloaded to take a submodule id as well. The status update takes its
 * sync flag as an int, unlike the boolean flags in the other DAO contracts.
 */
package com.telvevel.mevo.dao;

import com.telvevel.mevo.remindertracker.ReminderBean;

import java.util.ArrayList;

public interface IReminderDao {
    public abstract void insertReminderList(ReminderBean reminderBean);

    public abstract ArrayList<ReminderBean> getAllReminderLogs();

    public abstract ArrayList<ReminderBean> getReminderDetailByTime(int startTime, int endTime);

    public abstract ArrayList<ReminderBean> getReminderDetailBySubModule(int moduleId, int reminderId);

    public abstract boolean deleteAllReminder();

    public abstract ArrayList<ReminderBean> getReminderDetailByModule(int moduleId);

    public abstract ReminderBean getReminderDetail(long remId);

    public abstract boolean deleteReminderById(int remId);

    long updateSubModuleReminderTime(ReminderBean reminderBean);

    long updateSubModuleReminderStatus(int remId, int mRemStatus, int syncData);

    public abstract void updateReminder(ReminderBean reminderBean);

    public abstract boolean deleteReminder(int mRemId);

    public abstract boolean deleteReminder(int mRemId, int submoduleId);
}
