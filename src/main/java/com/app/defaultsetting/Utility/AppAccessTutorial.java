package com.app.defaultsetting.Utility;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.app.publish.defaultsetting.R;

/**
 * Shown over the settings screen that Utility opened: tells the user what to switch there. The
 * extra "type" is true for the auto-start manager and false for the battery screen.
 */
public class AppAccessTutorial extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.app_access_tutorial);
        boolean isManager = getIntent().getBooleanExtra("type", true);
        String appName = getApplicationInfo().loadLabel(getPackageManager()).toString();
        TextView title = (TextView) findViewById(R.id.tutorial_title);
        TextView steps = (TextView) findViewById(R.id.tutorial_steps);
        title.setText(isManager ? R.string.auto_start_header : R.string.battery_header);
        steps.setText(getString(isManager ? R.string.tutorial_auto_start : R.string.tutorial_battery, appName));
        findViewById(R.id.tutorial_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
