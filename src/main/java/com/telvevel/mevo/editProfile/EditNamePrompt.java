/*
 * Edits a single name in a small popup and returns it in one of two ways, chosen by the "from"
 * extra. For "MyMeal" it is titled as a meal name, and Done hands back the trimmed text as the
 * "name" result extra. For any other value it starts with the user's stored name, and Done writes
 * the text to UserDetailEntity and returns RESULT_OK with no data. Cancel returns RESULT_CANCELED.
 */
package com.telvevel.mevo.editProfile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.telvevel.mevo.R;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.server.utils.Utils;

public class EditNamePrompt extends Activity {
    EditText edit_name;
    TextView txtCancel, txtDone, title;
    String from = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The transition pair is requested first in onCreate: popup_show animates this screen in
        // and hold is applied to the screen behind it.
        overridePendingTransition(R.anim.popup_show, R.anim.hold);

        setContentView(R.layout.editname_prompt);
        Utils.setstatusBarColor(R.color.listcolor,this);
        edit_name = (EditText) findViewById(R.id.edit_name);
        txtCancel = (TextView) findViewById(R.id.txtCancel);
        txtDone = (TextView) findViewById(R.id.txtDone);
        title = (TextView) findViewById(R.id.txtTitle);
        // The extra is compared without a null check, so callers must always send "from".
        from = getIntent().getStringExtra("from");
        if (from.equalsIgnoreCase("MyMeal")) {
            title.setText(getResources().getString(R.string.meal_name));
        } else {
            // Only the profile path prefills the field, so the meal path starts empty under the
            // meal-name title.
            edit_name.setText(UserDetailEntity.getInstance(EditNamePrompt.this).getName());
        }
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_CANCELED);
                finish();
            }
        });
        txtDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (from.equalsIgnoreCase("MyMeal")) {
                    // Text is trimmed before the empty check, so a name made only of spaces is
                    // rejected with a toast and the screen stays open.
                    if (!edit_name.getText().toString().trim().equalsIgnoreCase("")) {
                        Intent intent = new Intent();
                        intent.putExtra("name", edit_name.getText().toString().trim());
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    } else {
                        Toast.makeText(EditNamePrompt.this, EditNamePrompt.this.getResources().getString(R.string.add_meal_item), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // This path checks the untrimmed text, so spaces alone count as a name and are
                    // saved exactly as typed.
                    if (!edit_name.getText().toString().equalsIgnoreCase("")) {
                        UserDetailEntity.getInstance(EditNamePrompt.this).setName(edit_name.getText().toString());
                        setResult(Activity.RESULT_OK);
                        finish();
                    } else Toast.makeText(EditNamePrompt.this, "Enter your name", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }
}
