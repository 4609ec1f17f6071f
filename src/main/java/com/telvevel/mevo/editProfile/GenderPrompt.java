/*
 * Lets the user pick a gender by tapping one of two layouts. The current choice is highlighted
 * from the "gender" extra. Each tap swaps the highlight, returns the matching localized string
 * under "Gender" with RESULT_OK and finishes immediately.
 */
package com.telvevel.mevo.editProfile;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvevel.mevo.R;

public class GenderPrompt extends Activity {

    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gender_prompt);
        // Stored before initView because the click listeners read mContext.
        mContext = this;
        initView();
    }

    private void initView() {
        LinearLayout ivmale = (LinearLayout) findViewById(R.id.iv_male);
        LinearLayout ivfemale = (LinearLayout) findViewById(R.id.iv_female);
        final ImageView male = (ImageView) findViewById(R.id.male);
        final ImageView female = (ImageView) findViewById(R.id.female);
        final TextView male_text = (TextView) findViewById(R.id.male_text);
        final TextView female_text = (TextView) findViewById(R.id.female_text);

        // The input key is lowercase "gender" and the output key is "Gender". A null value, or any
        // value other than Male or Female (ignoring case), leaves both options unhighlighted.
        String getgen = getIntent().getStringExtra("gender");
        if (getgen != null) {
            if (getgen.equalsIgnoreCase("Male")) {
                male.setImageResource(R.drawable.profile_male_s);
                male_text.setTextColor(ContextCompat.getColor(GenderPrompt.this, R.color.yellowbackground));
            } else if (getgen.equalsIgnoreCase("Female")) {
                female.setImageResource(R.drawable.profile_female_s);
                female_text.setTextColor(ContextCompat.getColor(GenderPrompt.this, R.color.yellowbackground));
            }
        }
        // The highlight swap is visible only briefly, because finish() follows in the same click.
        ivmale.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                male.setImageResource(R.drawable.profile_male_s);
                male_text.setTextColor(ContextCompat.getColor(mContext, R.color.yellowbackground));
                female.setImageResource(R.drawable.profile_female);
                female_text.setTextColor(ContextCompat.getColor(mContext, R.color.text_grey_color));

                Intent intent = new Intent();
                // The result is whatever text R.string.male holds. It is preselected on a later
                // launch only if that text equals "Male", ignoring case.
                intent.putExtra("Gender", getResources().getString(R.string.male));
                setResult(Activity.RESULT_OK, intent);
                finish();

            }
        });

        ivfemale.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                male.setImageResource(R.drawable.profile_male);
                male_text.setTextColor(ContextCompat.getColor(mContext, R.color.text_grey_color));
                female.setImageResource(R.drawable.profile_female_s);
                female_text.setTextColor(ContextCompat.getColor(mContext, R.color.yellowbackground));

                Intent intent = new Intent();
                // The female branch mirrors the male one and returns R.string.female under the
                // same "Gender" key.
                intent.putExtra("Gender", getResources().getString(R.string.female));
                setResult(Activity.RESULT_OK, intent);
                finish();

            }
        });
    }

}
