/*
 * Shows a rate-us screen whose star image and headline text both do the same two things. They
 * record, through MeHelpSharedPref, that the user was sent to rate, and then open the app's Play
 * Store page with an ACTION_VIEW intent. The close button only finishes the activity and records
 * nothing.
 */
package com.fenririx.earnredeem;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvevel.mevo.R;

public class RateUsNew extends AppCompatActivity {

    private Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rateus);
        final TextView tv_signup = (TextView) findViewById(R.id.tvEmailSignUp);
        ImageView ratingBar = (ImageView) findViewById(R.id.ratingBar1);
        ImageView close_btn = (ImageView) findViewById(R.id.btn_cross);
        final SpannableString s =
                new SpannableString("Rate 5 Stars\nTakes only a few seconds");
        // Characters 0 to 12 cover exactly "Rate 5 Stars", so only the first line is drawn 1.5
        // times larger.
        s.setSpan(new RelativeSizeSpan(1.5f), 0, 12, 0);


        tv_signup.setText(s);
        final MeHelpSharedPref meHelpSharedPref = MeHelpSharedPref.getInstance(this);
        ratingBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception from starting the store activity, such as no app handling the
                // link, is caught and ignored, and this screen stays open.
                try {
                /* Opens the app's Play Store page for a review */
                    meHelpSharedPref.setRateCountFromgoogled(true);
                    String url = "https://play.google.com/store/apps/details?id="
                            + "com.telvevel.mevo";
                    RateUsNew.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                            .parse(url)));
                } catch (Exception e) {
                }
            }
        });

        tv_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Repeats the star image's action without a try block, so an exception from
                // startActivity propagates here.
                meHelpSharedPref.setRateCountFromgoogled(true);
                String url = "https://play.google.com/store/apps/details?id="
                        + "com.telvevel.mevo";
                RateUsNew.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri
                        .parse(url)));
            }
        });
        close_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();

            }
        });

    }
}
