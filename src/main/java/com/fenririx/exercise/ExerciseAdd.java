/*
 * Records a completed exercise: its name, calories burned and a duration picked on hour, minute
 * and second wheels. Opened with "fromwhere" set to "exerciseAll" and an "exercise" extra, it
 * shows that exercise locked and rescales its calories whenever a wheel turns. On save it checks
 * the user is registered and validates the fields. It then builds a new ExerciseDetail, inserts it
 * locally and calls the calorie tracker with the new row id. Finally it posts the record to the
 * server, sends an action event and finishes with RESULT_OK. The wheel listeners and the save
 * handler share totalSec and exerciseDetail.
 */
package com.fenririx.exercise;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.demo.spinnerwheel.AbstractWheel;
import com.demo.spinnerwheel.OnWheelChangedListener;
import com.demo.spinnerwheel.OnWheelClickedListener;
import com.demo.spinnerwheel.adapters.AbstractWheelTextAdapter;
import com.demo.spinnerwheel.adapters.NumericWheelAdapter;
import com.telvevel.mevo.LoginAuthenticator;
import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.CaloriesTrackerImpl;
import com.telvevel.mevo.dao.ExerciseDaoImpl;
import com.telvevel.mevo.mego.meward.MevoEventTrigger;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.telvevel.mevo.model.ExerciseDetail;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.appdashboard.DashBoardDemoFragment;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.text.DecimalFormat;
import java.util.HashMap;

import org.json.JSONObject;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;

@SuppressLint("ResourceAsColor")
public class ExerciseAdd extends ActivityManagePermission implements IResponseUpdater,ActionBarClicks{

    AbstractWheel hours, mins, secs;
    float weight = 50;
    /**
     * Duration in seconds from the wheels. The 60 here lasts only until initforClock recomputes it
     * at its end.
     */
    int totalSec = 60;
    ImageView iv_previous;
    EditText name;
    EditText calorie;
    CaloriesTrackerImpl calorieDB;
    float actualCalorie;
    /**
     * Public static fields, so the last saved calorie string and the save flag stay visible to
     * other classes after this activity finishes.
     */
    public static String value = "0";
    String fromwhere = "";
    public static boolean from;
    Button save;
    ShadowActionBar actionBar;
    ExerciseDaoImpl db;
    AppSharedData appSharedData;
    VolleyClient client;
    LoginAuthenticator authenticator;
    MevoEventTrigger eventTrigger;
    /**
     * Non-null only when opened from the exercise list. The wheel listener uses this to decide
     * whether to rescale calories.
     */
    ExerciseDetail exerciseDetail = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.exercise_add);
        authenticator = new LoginAuthenticator(this);
        actionBar = new ShadowActionBar(this, this, "Exercise", false, false, false, false);
        Utils.setstatusBarColor(R.color.exercise_header_status, this);
        // A later equals() call on fromwhere needs the "fromwhere" extra to be present.
        fromwhere = getIntent().getStringExtra("fromwhere");
        MyLogger.println("<<<< exercise add : " + fromwhere);
        initview();
    }

    private void initview() {
        calorieDB = new CaloriesTrackerImpl(this);
        client=new VolleyClient(this,this);
        eventTrigger=new MevoEventTrigger(this);
        // initforClock runs before exerciseDetail is read from the intent. Any wheel listener call
        // during it therefore only updates totalSec and returns.
        initforClock();
        iv_previous=(ImageView)findViewById(R.id.iv_previouse);
        db = new ExerciseDaoImpl(this);
        name = (EditText) findViewById(R.id.et_exercisename);
        appSharedData = new AppSharedData(this);
        calorie = (EditText) findViewById(R.id.et_calories_burned);
        if (fromwhere.equals("exerciseAll")){
            exerciseDetail = (ExerciseDetail) getIntent().getSerializableExtra("exercise");
            name.setText(exerciseDetail.getExerName());
            //for text view disable
            name.setEnabled(false);
            name.setAlpha(0.8f);
            name.setFocusable(false);
            // The wheels start at 10 minutes, or 600 s, and the listener formula calories ÷ 60 ×
            // 600 equals calories × 10. The shown value thus matches the starting duration; for
            // example, "8.5" shows "85.0".
            calorie.setText(""+Double.parseDouble(exerciseDetail.getCalories())*10);
            //for text view disable
            calorie.setEnabled(false);
            calorie.setAlpha(0.8f);
            calorie.setFocusable(false);
        }
        save=(Button)findViewById(R.id.btn_exercise_save);
        save.setOnClickListener(mClick);
        iv_previous.setOnClickListener(mClick);
    }

    private void initforClock() {
        // These are static defaults on the adapter class. Setting them before the adapters are
        // built applies them here, and they also stay in force for any adapter created later.
        AbstractWheelTextAdapter.DEFAULT_TEXT_COLOR = getResources().getColor(com.payu.payuui.R.color.colorPrimary);
        AbstractWheelTextAdapter.DEFAULT_TEXT_SIZE = 40;
        hours = (AbstractWheel) findViewById(R.id.hour);
        // Hours run 0 to 23, and minutes and seconds 0 to 59, each shown with two digits and
        // wrapping around.
        hours.setViewAdapter(new NumericWheelAdapter(this, 0, 23, "%02d"));
        hours.setCyclic(true);
        mins = (AbstractWheel) findViewById(R.id.mins);
        mins.setViewAdapter(new NumericWheelAdapter(this, 0, 59, "%02d"));
        mins.setCyclic(true);
        secs = (AbstractWheel) findViewById(R.id.secs);
        secs.setViewAdapter(new NumericWheelAdapter(this, 0, 59, "%02d"));
        secs.setCyclic(true);
        hours.setCurrentItem(0);
        // This is set before any changing listener is attached, so totalSec is computed from the
        // wheels at the end of this method.
        mins.setCurrentItem(10);
        addChangingListener(mins, "min");
        addChangingListener(hours, "hour");
        addChangingListener(secs, "secs");
        OnWheelChangedListener wheelListener = new OnWheelChangedListener() {
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {

            }
        };
        hours.addChangingListener(wheelListener);
        mins.addChangingListener(wheelListener);
        OnWheelClickedListener click = new OnWheelClickedListener() {
            // Tapping a visible item scrolls the wheel to it with animation.
            public void onItemClicked(AbstractWheel wheel, int itemIndex) {
                wheel.setCurrentItem(itemIndex, true);
            }
        };
        hours.addClickingListener(click);
        mins.addClickingListener(click);
        secs.setCurrentItem(60);
        // With hours 0 and minutes 10 this gives 600 plus the seconds wheel's current item.
        totalSec = hours.getCurrentItem() * 3600 + mins.getCurrentItem() * 60 + secs.getCurrentItem();

    }

    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == save.getId()){
                //if login is skipped
                if (!authenticator.isUserRegisterd()) {
                    return;
                }
                try {

                    // The flag is set before validation, so it stays true even when validation
                    // fails.
                    from=true;
                    if(validateExercise()){
                        // Both branches build a fresh ExerciseDetail. The saved record therefore
                        // carries only the name and calories on screen, not other fields of the
                        // list item.
                        if ( exerciseDetail != null){
                            exerciseDetail = new ExerciseDetail();
                            float caloriesData = Float.parseFloat(calorie.getText().toString());
                            // "##.##" keeps at most two decimals and drops trailing zeros. For
                            // example, 123.456 gives "123.46" and 50.0 gives "50".
                            DecimalFormat calFormat = new DecimalFormat("##.##");
                            value = calFormat.format(caloriesData);
                            exerciseDetail.setCalories(value);
                            exerciseDetail.setExerName(name.getText().toString());
                        }else {
                            exerciseDetail = new ExerciseDetail();
                            float caloriesData = Float.parseFloat(calorie.getText().toString());
                            DecimalFormat calFormat = new DecimalFormat("##.##");
                            value = calFormat.format(caloriesData);
                            exerciseDetail.setCalories(value);
                            exerciseDetail.setExerName(name.getText().toString());
                        }
                        // The duration is stored in seconds, and the date is
                        // DashBoardDemoFragment.dateValue divided by 1000.
                        exerciseDetail.setDuration(totalSec);
                        exerciseDetail.setDate(DashBoardDemoFragment.dateValue/1000);
                        exerciseDetail.setEmail(UserDetailEntity.getInstance(ExerciseAdd.this).getEmail());
                        // Only a positive row id continues. Otherwise the activity stays open with
                        // no message.
                        long rowid=   db.insertExerciseAddedDetail(exerciseDetail,true);
                        if(rowid > 0){
                            // Called with the new row id before the server request.
                            long i=calorieDB.substrackCalories(rowid, "exercise");
                            MyLogger.println("Exercise deleted value = " + i);
                            // USING THIS ID FOR UPDARTING ON SERVER
                            exerciseDetail.setId(rowid);
                            String exerciseAddParam = getExerciseAddParam(exerciseDetail);
                            MyLogger.println("Exercise data is == " +exerciseDetail.toString()+"==="+exerciseAddParam);
                            // Sent with tag "ExerciseAdd". onServerResponseSuccess ignores it, and
                            // the activity finishes right after without waiting for a reply.
                            client.makeRequest("https://srv.fitness-tracker.example/api/v3.0/insertUserExcerciseDetail", exerciseAddParam,"ExerciseAdd",false, VolleyClient.PromptTypes.OnlyCircle, AppConstants.LABEL_NONE);
                            // sending event to server for complete the action of exercise
                            HashMap<String, Object> properties = new HashMap<String, Object>();
                            properties.put("I0U1ZV",exerciseDetail.getCalories());
                            eventTrigger.sendAction("Complete", "0TCEMQ4UF", properties);
                            // Lets a caller that used startActivityForResult know the save went
                            // through.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                }catch (Exception e){
                    MyLogger.println("Exception at exercise add === "+e.getMessage());
                    showToast("Unable to save exercise");
                }
            }else if (id == iv_previous.getId()){
                finish();
            }
        }
    };

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onFilterClick() {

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
    public void onSearchClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    /**
     * Each wheel change recomputes totalSec from all three wheels. For an exercise chosen from the
     * list, it also rewrites the calorie field as the item's calories ÷ 60 × totalSec, formatted
     * to two decimals.
     */
    private void addChangingListener(final AbstractWheel wheel, final String label) {
        wheel.addChangingListener(new OnWheelChangedListener() {
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                int sec = secs.getCurrentItem();
                int min = mins.getCurrentItem();
                int hou = hours.getCurrentItem();
                totalSec = hou * 3600 + min * 60 + sec;
                // A typed-in exercise keeps its calorie text untouched; only totalSec changes.
                if (exerciseDetail == null){
                    return;
                }
                if (fromwhere.equals("exerciseAll")){
                    float ff = Float.parseFloat(exerciseDetail.getCalories());
                    // For example, calories "6" with 15 minutes (900 s) gives 6 ÷ 60 × 900 = 90,
                    // shown as "90".
                    float calori = ff / (60);
                    actualCalorie = calori * totalSec;
                    DecimalFormat calFormat = new DecimalFormat("##.##");
                    String calValue = calFormat.format(actualCalorie);
                    calorie.setText(calValue);
                }
            }
        });
    }

    @Override
    public void onServerResponseSuccess(String tag, String message) {

    }

    @Override
    public void onServerResponseError(String erroCode, String errorMessage) {

    }

    /**
     * Builds the request body from the name, the user's weight, date, calories and duration; the
     * local row id is not sent. Any JSON failure leaves the result as an empty string.
     */
    private String getExerciseAddParam(ExerciseDetail exerciseDetail) {
        String postParam = "";
        try{
        JSONObject _job = new JSONObject();
        _job.put("exerName", exerciseDetail.getExerName());
        _job.put("weight", UserDetailEntity.getWeight());
        _job.put("date", exerciseDetail.getDate());
        _job.put("calories", exerciseDetail.getCalories());
        _job.put("duration", exerciseDetail.getDuration());
        postParam = _job.toString();
    }catch (Exception e){

        }
        return postParam;
    }

    /**
     * The name is checked before the calories, and only the first blank field after trimming gets
     * a toast.
     */
    private boolean validateExercise() {

        if (name.getEditableText().toString().trim().equals("") || name.getText().toString().length() < 1) {
            showToast("Enter exercise name");
            return false;
        } else if (calorie.getEditableText().toString().trim().equals("")|| calorie.getText().toString().length() < 1) {
            showToast("Enter calories burned");
            return false;
        }
        return true;
    }

    private void showToast(String string) {
        Toast.makeText(this, string, Toast.LENGTH_SHORT).show();
    }
}
