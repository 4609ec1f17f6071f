/*
 * Collects seven body measurements and a unit, checks that each field is filled, and posts them as
 * JSON through a VolleyClient. Server replies come back to onServerResponseSuccess, which picks
 * the branch by request tag. TAG_ONE replies are read for a "msg" value that decides between a
 * retry toast and closing the screen. TAG_TWO replies fill the form through initData. The isCms
 * flag is set by the unit buttons or by loaded data, and it picks which label's text is sent as
 * the unit.
 */
package com.telvevel.mevo.weighttrackerNew;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.telvevel.mevo.model.InsertMeasurementEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint("ResourceAsColor")
public class MeasurementsActivity extends AppCompatActivity implements ActionBarClicks, IResponseUpdater {

    EditText editNeck, editShoulder, editWaist, editHip, editArm, editThighs, editCalf;
    Button btnUpdate;
    ImageView back;
    TextView txtInch, txtCms;
    RelativeLayout rl_measurement;
    /**
     * Starts true, so a form whose unit buttons were never touched sends the centimetre label's
     * text as its unit.
     */
    boolean isCms = true;
    ImageButton imgRedo;
    /**
     * The two tags label outgoing requests and are matched without regard to case when replies
     * arrive.
     */
    public static final String TAG_ONE = "insert measurement";
    public static final String TAG_TWO = "get measurement";
    /**
     * Static and shared by every instance; it is recreated in initView and replaced by parsed
     * server data in initData.
     */
    public static InsertMeasurementEntity insertMeasurement;
    VolleyClient client;
    /**
     * jsonObj is rebuilt on each valid submit, while jsonObj1 holds only the user's email.
     */
    JSONObject jsonObj, jsonObj1;
    ShadowActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.measurements);
        // The activity is passed as both context and ActionBarClicks listener, so the bar's back
        // action arrives in onBackClick.
        actionBar = new ShadowActionBar(this, this, getResources().getString(R.string.measure), false, false, false,
                false);
        Utils.setstatusBarColor(R.color.wt_header_status, this);
        // Runs after setContentView, because findViewById can only find views in the inflated
        // layout.
        initView();
    }

    private void initView() {
        // Gives initData a non-null entity, since initData only replaces the entity when one
        // already exists.
        insertMeasurement = new InsertMeasurementEntity();
        // The activity is also the IResponseUpdater, so request results are delivered to this
        // class's callbacks.
        client = new VolleyClient(this, this);
        try {
            jsonObj1 = new JSONObject();
            // If put throws, the error is only printed and jsonObj1 stays empty.
            jsonObj1.put("email", UserDetailEntity.getInstance(this).getEmail());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        rl_measurement = (RelativeLayout) findViewById(R.id.rl_measurement);
        imgRedo = (ImageButton) findViewById(R.id.imgRedo);
        txtInch = (TextView) findViewById(R.id.txtInch);
        txtCms = (TextView) findViewById(R.id.txtCms);
        editNeck = (EditText) findViewById(R.id.editNeck);
        editShoulder = (EditText) findViewById(R.id.editShoulder);
        editWaist = (EditText) findViewById(R.id.editWaist);
        editHip = (EditText) findViewById(R.id.editHip);
        editArm = (EditText) findViewById(R.id.editArm);
        editThighs = (EditText) findViewById(R.id.editThighs);
        editCalf = (EditText) findViewById(R.id.editCalf);
        btnUpdate = (Button) findViewById(R.id.btnUpdate);
        back = (ImageView) findViewById(R.id.btn_weighttracker_back);


        // One shared listener serves every clickable view and dispatches by view id.
        btnUpdate.setOnClickListener(mClick);
        back.setOnClickListener(mClick);
        txtInch.setOnClickListener(mClick);
        txtCms.setOnClickListener(mClick);
        imgRedo.setOnClickListener(mClick);
    }

    /**
     * Checks the fields in a fixed order from neck to calf and shows a toast only for the first
     * empty one, then stops. For example, neck "38" with an empty shoulder field shows only the
     * shoulder message. The test is length alone, so a single space counts as filled. Values are
     * sent as raw strings and are never parsed as numbers.
     */
    private void validateFields() {
        if (editNeck != null && !(editNeck.getText().toString().length() >= 1)) {
            showToast("Please enter neck size");
        } else if (editShoulder != null
                && !(editShoulder.getText().toString().length() >= 1)) {
            showToast("Please enter shoulder size");
        } else if (editWaist != null
                && !(editWaist.getText().toString().length() >= 1)) {
            showToast("Please enter waist size");
        } else if (editHip != null && !(editHip.getText().toString().length() >= 1)) {
            showToast("Please enter hip");
        } else if (editArm != null
                && !(editArm.getText().toString().length() >= 1)) {
            showToast("Please enter arm size");
        } else if (editThighs != null
                && !(editThighs.getText().toString().length() >= 1)) {
            showToast("Please enter thigh size");
        } else if (editCalf != null
                && !(editCalf.getText().toString().length() >= 1)) {
            showToast("Please enter calf size");
        } else {

            try {
                jsonObj = new JSONObject();
                jsonObj.put("email", UserDetailEntity.getInstance(this).getEmail());
                // The unit value is the visible text of the selected label, not a fixed code, so
                // whatever initData wrote onto txtInch is sent back as is.
                if (!isCms) {
                    jsonObj.put("unit", txtInch.getText().toString());
                } else {
                    jsonObj.put("unit", txtCms.getText().toString());
                }
                jsonObj.put("neck", editNeck.getText().toString());
                jsonObj.put("shoulder", editShoulder.getText().toString());
                jsonObj.put("waist", editWaist.getText().toString());
                jsonObj.put("hips", editHip.getText().toString());
                jsonObj.put("arms", editArm.getText().toString());
                jsonObj.put("thighs", editThighs.getText().toString());
                jsonObj.put("calf", editCalf.getText().toString());
                // The date is the submit time in epoch milliseconds.
                long time = System.currentTimeMillis();
                jsonObj.put("date", time);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The TAG_ONE tag routes the reply to the insert branch of onServerResponseSuccess.
            client.makeRequest("https://api.example/api/v3.0/insertMeasurements",
                    jsonObj.toString(), TAG_ONE, true,
                    VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);
        }
    }

    private void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();

    }

    /**
     * Update validates and sends. The inch and cm labels switch isCms and swap colours so the
     * selected one shows white text on the header colour. Back closes the screen. Redo opens
     * WeightTrackerMain without finishing this activity.
     */
    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            if (v.getId() == btnUpdate.getId()) {
                validateFields();

            } else if (v.getId() == txtInch.getId()) {
                // With the flag false, validateFields takes the unit from txtInch.
                isCms = false;
                txtInch.setTextColor(getResources().getColor(R.color.deep_white));
                txtInch.setBackgroundColor(getResources().getColor(R.color.wt_header));
                txtCms.setTextColor(getResources().getColor(R.color.wt_txt_grey));
                txtCms.setBackgroundColor(getResources().getColor(R.color.grey_light));
            } else if (v.getId() == txtCms.getId()) {
                isCms = true;
                txtInch.setTextColor(getResources().getColor(R.color.wt_txt_grey));
                txtInch.setBackgroundColor(getResources().getColor(R.color.grey_light));
                txtCms.setTextColor(getResources().getColor(R.color.deep_white));
                txtCms.setBackgroundColor(getResources().getColor(R.color.wt_header));
            } else if (v.getId() == back.getId()) {
                finish();
            } else if (v.getId() == imgRedo.getId()) {
                Intent nIntent = new Intent(MeasurementsActivity.this, WeightTrackerMain.class);
                startActivity(nIntent);
            }

        }
    };

    /**
     * Parses the reply with Gson into InsertMeasurementEntity. If parsing throws, the previous
     * entity is kept. When a unit is present, "inch" in any letter case selects the inch label and
     * any other value highlights cm. Each field is then filled from the entity.
     */
    private void initData(String jsonStr) {
        JSONObject obj = null;
        try {
            obj = new JSONObject(jsonStr);
            Gson gson = new Gson();

            if (insertMeasurement != null) {
                insertMeasurement = gson.fromJson(obj.toString(),
                        InsertMeasurementEntity.class);
            }
        } catch (Exception e) {
            e.printStackTrace();
            System.out.println("Error on parsings json 123=  "
                    + e.getMessage());
        }
        // With no unit in the data, the form is left exactly as it was.
        if (insertMeasurement.getUnit() != null) {
            if (insertMeasurement.getUnit().equalsIgnoreCase("inch")) {
                // Copies the server's unit text onto the label, so a later submit sends that same
                // string.
                txtInch.setText(insertMeasurement.getUnit());
                isCms = false;
                txtInch.setTextColor(getResources().getColor(R.color.deep_white));
                txtInch.setBackgroundColor(getResources().getColor(R.color.wt_header));
                txtCms.setTextColor(getResources().getColor(R.color.wt_txt_grey));
                txtCms.setBackgroundColor(getResources().getColor(R.color.grey_light));
            } else {
                // This branch only recolours the labels; isCms keeps its current value.
                txtInch.setTextColor(getResources().getColor(R.color.wt_txt_grey));
                txtInch.setBackgroundColor(getResources().getColor(R.color.grey_light));
                txtCms.setTextColor(getResources().getColor(R.color.deep_white));
                txtCms.setBackgroundColor(getResources().getColor(R.color.wt_header));
            }
            // Concatenating with "" turns each getter's value into display text whatever its type.
            editNeck.setText("" + insertMeasurement.getNeck());
            editShoulder.setText("" + insertMeasurement.getShoulder());
            editWaist.setText("" + insertMeasurement.getWaist());
            editHip.setText("" + insertMeasurement.getHips());
            editArm.setText("" + insertMeasurement.getArms());
            editThighs.setText("" + insertMeasurement.getThighs());
            editCalf.setText("" + insertMeasurement.getCalf());
        }

    }

    @Override
    public void onServerResponseError(String requestTag, String response) {

    }

    @Override
    public void onServerResponseSuccess(String requestTag, String response) {
        // Tags are compared ignoring case, the same way initData compares the unit.
        if (requestTag.equalsIgnoreCase(TAG_ONE)) {
            MyLogger.println("SUCCESSFULLY UPLOADED" + response);

            JSONObject jsonObj = null;
            try {
                jsonObj = new JSONObject(response);
                // getString throws when "msg" is missing, which falls into the catch and shows the
                // retry toast.
                String message = jsonObj.getString("msg");
                // Only these two messages, ignoring case, are acted on. Any other msg shows
                // nothing and keeps the screen open.
                if (message.equalsIgnoreCase("Data insertion failed")) {
                    showToast("Please try again");

                } else if (message.equalsIgnoreCase("Record Updated successfully")) {
                    showToast("Updated Successfully ");
                    // The screen closes only after the server confirms the update.
                    finish();
                }
            } catch (Exception e) {
                showToast("Please try again");
            }

        } else if (requestTag.equalsIgnoreCase(TAG_TWO)) {
            initData(response);
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onPremiumClick() {

    }
}
