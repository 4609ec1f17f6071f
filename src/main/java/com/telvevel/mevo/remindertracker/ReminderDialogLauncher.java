/*
 * Relays a reminder prompt. It reads the six extras that ReminderDialogActivity expects and, 100
 * ms later, starts that activity with them and finishes itself. It never sets a layout, so none of
 * its view fields are bound.
 */
package com.telvevel.mevo.remindertracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.fenririx.apputil.RippleView;

public class ReminderDialogLauncher extends Activity {

    RippleView txtOk, txtCancel;
    TextView txtTitle, txtDescription;

    String title = "", message = "";
    String buttonOne = "Ok", buttonTwo = "Cancel";
    int promptType,subprompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        promptType = getIntent().getExtras().getInt("promptType");
        subprompt = getIntent().getExtras().getInt("subpromptType");
        title = getIntent().getExtras().getString("title");
        message = getIntent().getExtras().getString("message");
        buttonOne = getIntent().getExtras().getString("buttonOne", "Ok");
        buttonTwo = getIntent().getExtras().getString("buttonTwo", "Cancel");
        // The values are copied into fields before the delayed task runs, and the task forwards
        // them unchanged. A missing title or message is forwarded as null, and missing button
        // labels are sent as Ok and Cancel.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent optionOne = new Intent(ReminderDialogLauncher.this,ReminderDialogActivity.class);
                optionOne.putExtra("buttonOne",buttonOne);
                optionOne.putExtra("buttonTwo",buttonTwo);
                optionOne.putExtra("promptType",promptType);
                optionOne.putExtra("subpromptType",subprompt);
                optionOne.putExtra("title",title);
                optionOne.putExtra("message",message);
                startActivity(optionOne);
                finish();
            }
        },100);
    }

}
