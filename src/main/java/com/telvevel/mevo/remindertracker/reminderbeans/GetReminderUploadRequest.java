/*
 * Carries the same identity fields as the download request, plus reminderData holding the full
 * settings to send.
 */
package com.telvevel.mevo.remindertracker.reminderbeans;

public class GetReminderUploadRequest {

    public GetReminderUploadRequest() {
    }

    public GetReminderUploadRequest(String email, String clientOS, String appversion) {
        this.email = email;
        this.clientOS = clientOS;
        this.appversion = appversion;
    }
    /**
     * Not set by either constructor, so it stays null until assigned.
     */
    public ReminderJson reminderData;

    public String email;
    public String clientOS;
    public String appversion;

}
