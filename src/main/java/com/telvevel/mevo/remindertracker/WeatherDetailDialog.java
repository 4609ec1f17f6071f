/*
 * Dialog-style activity that shows a weather notice. It reads a title and a temperature text from
 * the starting intent, shows the title as the heading, builds a one-sentence description around
 * the temperature, and closes when Cancel is tapped. Its IResponseUpdater server callbacks only
 * log what they receive.
 */
package com.telvevel.mevo.remindertracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.MyLogger;

public class WeatherDetailDialog extends Activity implements IResponseUpdater{
    CardView weatherid;
TextView txtdescription;
TextView txttitle;
    TextView txtCancel; VolleyClient client;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Removing the title bar must happen before the content view is set, so it comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weather_detail_dialog);
        MyLogger.println("check>>>>>>>");
        init();

    }
    private void init(){
        txttitle=(TextView) findViewById(R.id.txtTitle);
        txtdescription=(TextView) findViewById(R.id.txtweather_description);
        txtCancel=(TextView) findViewById(R.id.txtCancel);
        weatherid=(CardView) findViewById(R.id.weatherid);
        Intent intent=getIntent();
        String title=intent.getStringExtra("title");
        String temp=intent.getStringExtra("temp");
        // For a temp extra of "31°C" the text reads: Current weather outside is 31°C. Prepare
        // yourself accordingly before you step outside.
        String description="Current weather outside is "+temp+". Prepare yourself accordingly before you step outside.";
        txttitle.setText(title);
        txtdescription.setText(description);
txtCancel.setOnClickListener(new View.OnClickListener() {
    @Override
    public void onClick(View v) {
        finish();
    }
});
    }

    /**
     * Only logs the URL tag and the body; nothing on screen changes.
     */
    @Override
    public void onServerResponseSuccess(String response_url, String result) throws Exception {
        MyLogger.println("check>>>>>>>>onServerResponseSuccess>>>" + result + "=====tag====" + response_url);

    }

    @Override
    public void onServerResponseError(String response_url, String result) {
        MyLogger.println("check>>>>>>>>onServerResponseError>>>" + result + "=====tag====" + response_url);

    }

}
