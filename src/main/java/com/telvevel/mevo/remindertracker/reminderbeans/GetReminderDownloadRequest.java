/*
 * Request body naming the user, client OS and app version when fetching reminders; the no-argument
 * constructor leaves all three null so they can be filled field by field.
 */
package com.telvevel.mevo.remindertracker.reminderbeans;

public class GetReminderDownloadRequest {

    public GetReminderDownloadRequest() {
    }

    public GetReminderDownloadRequest(String email, String clientOS, String appversion) {
        this.email = email;
        this.clientOS = clientOS;
        this.appversion = appversion;
    }

    public String email;
    public String clientOS;
    public String appversion;

}
