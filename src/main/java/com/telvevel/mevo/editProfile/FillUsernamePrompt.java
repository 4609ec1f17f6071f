/*
 * Asks for a name and, once the trimmed text has at least 3 characters, returns it under "name"
 * with RESULT_OK after a 500 ms delay. Shorter input shows a toast and keeps the screen open.
 * Tapping the dialog background hides the keyboard.
 */
package com.telvevel.mevo.editProfile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.telvevel.mevo.R;
import com.fenririx.apputil.RippleView;
import com.fenririx.server.utils.Utils;

public class FillUsernamePrompt extends Activity {

    RippleView done;
    EditText name;
    LinearLayout dialog_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.popup_show, R.anim.hold);
        setContentView(R.layout.fill_prompt_username);
        Utils.setstatusBarColor(R.color.listcolor, this);
        initView();
    }

    private void initView() {
        done = (RippleView) findViewById(R.id.txtDone);
        name = (EditText) findViewById(R.id.et_name);
        dialog_layout = (LinearLayout) findViewById(R.id.dialog_layout);

        dialog_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps on the background only hide the keyboard and never close the screen.
                Utils.hideKeyboard(FillUsernamePrompt.this);
            }
        });

        done.setOnClickListener(mClick);
    }

    View.OnClickListener mClick = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.txtDone:

                    // The text is trimmed before the check, so "  ab " becomes "ab", which has
                    // length 2, and a toast is shown.
                    if (name.getText().toString().trim().length() < 3) {
                        Utils.showToast(FillUsernamePrompt.this, getResources().getString(R.string.username_valid));

                        return;
                    }

                    Handler handler = new Handler();
                    // The text is read and trimmed again when the runnable runs, so the returned
                    // name is what the field holds 500 ms after the tap.
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            Intent intent = new Intent();
                            intent.putExtra("name", name.getText().toString().trim());
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    }, 500);

                    break;
                default:
                    break;
            }
        }
    };


}
