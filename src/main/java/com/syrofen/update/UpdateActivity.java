package com.syrofen.update;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.telvevel.mevo.R;

/**
 * Shown when the platform says this version of the app may no longer be used: the server's message and a button
 * that opens the store page it names (extras "message" and "link").
 */
public class UpdateActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mego_update);
        String message = getIntent().getStringExtra("message");
        final String link = getIntent().getStringExtra("link");
        TextView text = (TextView) findViewById(R.id.mego_update_message);
        if (message != null && message.length() > 0) {
            text.setText(message);
        }
        findViewById(R.id.mego_update_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link == null ? "" : link)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(UpdateActivity.this, R.string.mego_update_no_store, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
