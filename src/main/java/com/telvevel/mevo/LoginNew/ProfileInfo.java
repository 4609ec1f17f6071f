/*
 * Collects five profile values (gender, age, height, current weight and target weight) and then
 * moves on to SignUpActivity. Each row opens its own input. Gender comes from a GenderPrompt
 * activity whose result arrives in onActivityResult, age from a date picker handled by onDateSet,
 * and height or either weight from the dialog built by showDialog. Each accepted value is written
 * into the UserDetailEntity instance and echoed as text into the matching tvEnter label, and the
 * Next check and the dialogs' prefill logic read those label texts back. The isFirstTime field is
 * shared by the unit spinners of the dialogs showDialog builds, and each of their dismiss
 * listeners resets it.
 */
package com.telvevel.mevo.LoginNew;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.telvevel.mevo.DecimalDigitsInputFilter;
import com.telvevel.mevo.InputFilterMinMax;
import com.telvevel.mevo.R;
import com.telvevel.mevo.editProfile.GenderPrompt;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.apputil.AppConstants;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Acts as its own click listener for the rows and buttons, its own date listener for the age
 * picker, and its own ActionBarClicks receiver for the shadow action bar.
 */
public class ProfileInfo extends AppCompatActivity implements ActionBarClicks,View.OnClickListener, DatePickerDialog.OnDateSetListener{

    ShadowActionBar actionBar;
    /**
     * Tappable rows, each wired to onClick in initView.
     */
    private LinearLayout llGender;
    private LinearLayout llAge;
    private LinearLayout llHeight;
    private LinearLayout llCurrentWeight;
    private LinearLayout llTargetWeight;

    private Context mContext;
    /**
     * Value labels per row: tvEnter is gender, tvEnter1 age, tvEnter2 height, tvEnter3 current
     * weight and tvEnter4 target weight. Each starts with the enter placeholder and then holds the
     * chosen value, so its text doubles as the row's filled state.
     */
    private TextView tvEnter;
    private TextView tvEnter1;
    private TextView tvEnter2;
    private TextView tvEnter3;
    private TextView tvEnter4;
    /**
     * Separator lines under the gender, age, height and current weight rows, painted red when Next
     * finds their row empty; the target weight row has no separator field here.
     */
    private View viewGender;
    private View viewAge;
    private View viewHeight;
    private View viewWeight;
    /**
     * Request codes matched in onActivityResult. onClick starts GenderPrompt with
     * REQUEST_CODE_GENDER; the branches for the other three codes read stored entity values back
     * into labels.
     */
    private final int REQUEST_CODE_GENDER=1;
    private final int REQUEST_CODE_HEIGHT=2;
    private final int REQUEST_CODE_WEIGHT=3;
    private final int REQUEST_CODE_TARGET_WEIGHT=4;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profileinfo);
        // Used as the Context for colour lookups, the entity singleton and the dialogs.
        mContext=this;
        actionBar = new ShadowActionBar(this, this, getResources().getString(R.string.profileInfo), false, false, false, false);
        // initView needs the content view set first, since it looks up every row and label by id.
        initView();
    }

    private void initView() {
        TextView tvGender=(TextView) findViewById(R.id.tvGender);
        TextView tvAge=(TextView) findViewById(R.id.tvAge);
        TextView tvHeight=(TextView) findViewById(R.id.tvHeight);
        TextView tvCurrentWeight=(TextView) findViewById(R.id.tvCurrentWeight);
        TextView tvTargetWeight=(TextView) findViewById(R.id.tvTargetWeight);
        TextView tvNext=(TextView) findViewById(R.id.tvNext);
        TextView tvInstruction=(TextView) findViewById(R.id.tvInstruction);
        TextView tvAlreadyRegistered=(TextView) findViewById(R.id.tvAlreadyRegistered);
        tvEnter=(TextView) findViewById(R.id.tvEnter);
        tvEnter1=(TextView) findViewById(R.id.tvEnter1);
        tvEnter2=(TextView) findViewById(R.id.tvEnter2);
        tvEnter3=(TextView) findViewById(R.id.tvEnter3);
        tvEnter4=(TextView) findViewById(R.id.tvEnter4);
        viewGender =findViewById(R.id.view);
        viewAge =findViewById(R.id.view1);
        viewHeight =findViewById(R.id.view2);
        viewWeight =findViewById(R.id.view3);
        llGender=(LinearLayout) findViewById(R.id.llGender);
        llAge=(LinearLayout) findViewById(R.id.llAge);
        llHeight=(LinearLayout) findViewById(R.id.llHeight);
        llCurrentWeight=(LinearLayout) findViewById(R.id.llCurrentWeight);
        llTargetWeight=(LinearLayout) findViewById(R.id.llTargetWeight);

        tvGender.setText(R.string.gender);
        tvHeight.setText(R.string.height);
        tvAge.setText(R.string.age);
        tvCurrentWeight.setText(R.string.currentweight);
        tvTargetWeight.setText(R.string.targetweight);
        tvNext.setText(R.string.next);
        tvInstruction.setText(R.string.profileInstruction);
        // Every value label starts as the enter placeholder, and the Next check and the dialogs
        // treat a label as unfilled while it still shows that text.
        tvEnter1.setText(R.string.enter);
        tvEnter2.setText(R.string.enter);
        tvEnter3.setText(R.string.enter);
        tvEnter4.setText(R.string.enter);
        tvEnter.setText(R.string.enter);
        // Appends " Log in" to the resource text and colours only the appended part: the span runs
        // from first.length() to the end, so a 20-character prefix gives a span over characters 20
        // to 27.
        String first=getResources().getString(R.string.alreadyRegistered);
        String next=first +" Log in";
        SpannableString spannableString=new SpannableString(next);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.nextbackground)), first.length(), next.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        tvAlreadyRegistered.setText(spannableString);
        // All seven clickable views share this activity's onClick, which dispatches on the view
        // id.
        llGender.setOnClickListener(this);
        llAge.setOnClickListener(this);
        llHeight.setOnClickListener(this);
        llCurrentWeight.setOnClickListener(this);
        llTargetWeight.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        tvAlreadyRegistered.setOnClickListener(this);
    }

    @Override
    public void onBackClick() {
        // The back arrow closes the screen; the other ActionBarClicks callbacks below do nothing
        // here.
        finish();

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tvAlreadyRegistered:
                // Starts SignUpActivity tagged "from" = "Login"; the Next branch below starts the
                // same activity tagged "Sign Up".
                Intent i2 = new Intent();
                i2.setClass(this, SignUpActivity.class);
                i2.putExtra("from","Login");
                startActivity(i2);
                break;
            case R.id.llGender:
                {
                    Intent i = new Intent(this, GenderPrompt.class);
                    // Passes the current gender to the prompt once one has been chosen, and "Male"
                    // while the label still shows the placeholder.
                    if(!(tvEnter.getText().toString().equals(getString(R.string.enter)))) {
                        i.putExtra("gender", tvEnter.getText().toString());
                    } else {
                        i.putExtra("gender", "Male");
                    }

                    // The choice comes back in onActivityResult under REQUEST_CODE_GENDER.
                    startActivityForResult(i, REQUEST_CODE_GENDER);
                }

                break;
            case R.id.llAge:
                Calendar calendar = Calendar.getInstance();
                // The picker opens on today's month and day, 35 years back. The chosen date
                // arrives in onDateSet because this activity is passed as the listener.
                int year_x = calendar.get(Calendar.YEAR)-35;
                int month_y = calendar.get(Calendar.MONTH);
                int day_z = calendar.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog dialog = new DatePickerDialog(this, R.style.DialogTheme, this, year_x, month_y, day_z);
                dialog.show();
                break;
            case R.id.llHeight:
                // The three value rows share one dialog builder. The title string picks the height
                // form ("Height") or the weight form, and for weight picks current or target.
                showDialog("Height").show();
                break;
            case R.id.llCurrentWeight:
                showDialog("currentWeight").show();
                break;
            case R.id.llTargetWeight:
                showDialog("targetWeight").show();
                break;
            case R.id.tvNext:
                // Next is blocked while any label still carries the placeholder. In this outer
                // test the gender label is compared for equality with "Enter", while the other
                // four only need to contain it.
                if(tvEnter1.getText().toString().contains("Enter") || tvEnter2.getText().toString().contains("Enter") || tvEnter3.getText().toString().contains("Enter") || tvEnter4.getText().toString().contains("Enter") || tvEnter.getText().toString().equals("Enter") ) {
                    // Only empty rows are painted red; rows already filled keep the colours set
                    // when their value was chosen.
                    if(tvEnter.getText().toString().contains("Enter")) {
                        tvEnter.setTextColor(ContextCompat.getColor(mContext, R.color.rederror));
                        viewGender.setBackgroundColor(ContextCompat.getColor(mContext, R.color.rederror));
                    }
                    if(tvEnter1.getText().toString().contains("Enter")) {
                        tvEnter1.setTextColor(ContextCompat.getColor(mContext, R.color.rederror));
                        viewAge.setBackgroundColor(ContextCompat.getColor(mContext, R.color.rederror));
                    }
                    if(tvEnter2.getText().toString().contains("Enter")) {
                        tvEnter2.setTextColor(ContextCompat.getColor(mContext, R.color.rederror));
                        viewHeight.setBackgroundColor(ContextCompat.getColor(mContext, R.color.rederror));
                    }
                    if(tvEnter3.getText().toString().contains("Enter")) {
                        tvEnter3.setTextColor(ContextCompat.getColor(mContext, R.color.rederror));
                        viewWeight.setBackgroundColor(ContextCompat.getColor(mContext, R.color.rederror));
                    }
                    // The target weight row only has its label recoloured, as it has no separator
                    // view.
                    if(tvEnter4.getText().toString().contains("Enter")) {
                        tvEnter4.setTextColor(ContextCompat.getColor(mContext, R.color.rederror));
                    }
                    Snackbar.make(findViewById(R.id.mainLayout),R.string.completeDetails, Snackbar.LENGTH_LONG).show();
                } else {
                    // With every row filled, all labels and separators return to their normal
                    // colours before SignUpActivity starts.
                    tvEnter.setTextColor(ContextCompat.getColor(mContext, R.color.yellowbackground));
                    tvEnter1.setTextColor(ContextCompat.getColor(mContext, R.color.yellowbackground));
                    tvEnter2.setTextColor(ContextCompat.getColor(mContext, R.color.yellowbackground));
                    tvEnter3.setTextColor(ContextCompat.getColor(mContext, R.color.yellowbackground));
                    tvEnter4.setTextColor(ContextCompat.getColor(mContext, R.color.yellowbackground));
                    viewGender.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));
                    viewAge.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));
                    viewHeight.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));
                    viewWeight.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));
                    Intent i = new Intent();
                    i.setClass(mContext, SignUpActivity.class);
                    i.putExtra("from","Sign Up");
                    startActivity(i);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(requestCode==REQUEST_CODE_GENDER&&resultCode == RESULT_OK){
            // The prompt returns its choice under the "Gender" key. The label shows whatever
            // string comes back, but the entity's gender changes only for Male or Female, compared
            // ignoring case.
            String gender=data.getStringExtra("Gender");
            tvEnter.setText(gender);
            if(gender.equalsIgnoreCase("Male")){
                UserDetailEntity.getInstance(mContext).setGender("Male");
            }else if(gender.equalsIgnoreCase("Female")){
                UserDetailEntity.getInstance(mContext).setGender("Female");
            }
            // Choosing a value clears any red error state that a failed Next left on this row.
            tvEnter.setTextColor(ContextCompat.getColor(mContext, R.color.yellowbackground));
            viewGender.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));
        }else if(requestCode==REQUEST_CODE_HEIGHT&&resultCode == RESULT_OK){
            // Rebuilds the height label with a cms suffix; showDialog's prefill reads any height
            // label without "inches" as centimetres.
            tvEnter2.setText(UserDetailEntity.getInstance(mContext).getHeight()+" cms");
            tvEnter2.setTextColor(ContextCompat.getColor(mContext, R.color.yellowbackground));
            viewHeight.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));
        }else if(requestCode==REQUEST_CODE_WEIGHT&&resultCode == RESULT_OK){
            UserDetailEntity.getInstance(mContext);
            // The label takes the form "<weight> <unit>", the shape that showDialog splits on a
            // space when prefilling.
            tvEnter3.setText(UserDetailEntity.getWeight()+" "+UserDetailEntity.getInstance(mContext).getWeightunit());
            tvEnter3.setTextColor(ContextCompat.getColor(mContext, R.color.yellowbackground));
            viewWeight.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));
        }else if(requestCode==REQUEST_CODE_TARGET_WEIGHT&&resultCode == RESULT_OK){
            tvEnter4.setText(UserDetailEntity.getInstance(mContext).getTargetweight()+" "+UserDetailEntity.getInstance(mContext).getTargetweightUnit());
            tvEnter4.setTextColor(ContextCompat.getColor(mContext, R.color.yellowbackground));
        }
    }
    /**
     * Age in whole years: the year difference, minus one if this year's birthday (compared by month
     * and day) is still ahead. For example, someone born in June, on a March day 35 calendar years
     * later, gets 35 - 1 = 34.
     */
    private int getAge(int year, int month, int day) {
        // dob keeps the current time of day, but only year, month and day are compared below, so
        // the time fields do not affect the result.
        Calendar dob = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        dob.set(year, month, day);
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);
        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH) || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH) && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }
    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // DatePicker months are zero-based like Calendar's, so year, month and day go straight
        // into getAge and Calendar.set without adjustment.
        UserDetailEntity.getInstance(mContext).setAge(getAge(year, month, dayOfMonth));
        tvEnter1.setText(""+getAge(year, month, dayOfMonth));
        tvEnter1.setTextColor(ContextCompat.getColor(mContext, R.color.yellowbackground));
        viewAge.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));
        // The date of birth is stored in seconds since the epoch. Calendar.getInstance carries the
        // current time of day and set replaces only year, month and day, so a date picked at 14:30
        // stores 14:30 local time on the birth date.
        Calendar cal = Calendar.getInstance();
        cal.set(year, month, dayOfMonth);
        UserDetailEntity.getInstance(mContext).setDateofbirth(cal.getTimeInMillis()/1000);
    }

    // Skips unit conversion on the spinner's initial selection callback
    private boolean isFirstTime=true;
    /**
     * Builds the input dialog for one of the three value rows and returns it to the caller, which
     * shows it. "Height" gives a feet-and-inches or centimetres form; any other title gives a
     * kilograms or pounds form, with "currentWeight" meaning the current weight and anything else
     * the target. Set ignores an empty main field, otherwise stores value and unit in
     * UserDetailEntity, updates the row label and dismisses; dismissal resets isFirstTime.
     */
    private Dialog showDialog(final String title){
        final Dialog dialog = new Dialog(mContext, R.style.DialogSlideAnim);

        //noinspection ConstantConditions
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_height);
        dialog.setCancelable(true);

        // etFeet is the main number field in every mode (feet, centimetres, kilograms or pounds)
        // and tvFeet its unit label; etInches and tvInches serve only the inches part and are
        // hidden otherwise.
        final TextView tvFeet = (TextView) dialog.findViewById(R.id.tvFeet);
        final TextView tvInches = (TextView) dialog.findViewById(R.id.tvInches);
        final Spinner spinner = (Spinner) dialog.findViewById(R.id.spinner);
        final TextView tvHeading = (TextView) dialog.findViewById(R.id.tvHeading);
        final TextView tvSet = (TextView) dialog.findViewById(R.id.tvSet);
        final EditText etFeet = (EditText) dialog.findViewById(R.id.etFeet);
        final EditText etInches = (EditText) dialog.findViewById(R.id.etInches);

        tvSet.setText("Set");
        // Swaps the field's background while it holds focus; etInches gets the same treatment
        // below.
        etFeet.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    etFeet.setBackgroundResource(R.drawable.edittextselectedbackground);
                }else{
                    etFeet.setBackgroundResource(R.drawable.edittextbackground);
                }
            }
        });
        etInches.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    etInches.setBackgroundResource(R.drawable.edittextselectedbackground);
                }else{
                    etInches.setBackgroundResource(R.drawable.edittextbackground);
                }
            }
        });
        if(title.equals("Height")) {
            tvFeet.setText("ft");
            tvInches.setText("in");
            // Feet mode allows two digits; centimetre mode raises this to three.
            etFeet.setFilters(new InputFilter[] { new InputFilter.LengthFilter(2) });
            final List<String> list = new ArrayList<>();
            list.add("Feet & Inches");
            list.add("Centimeters");
            tvHeading.setText("Height");
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
            adapter.setDropDownViewResource(R.layout.dropdown_item);
            spinner.setAdapter(adapter);
            dialog.show();

            etFeet.setInputType(InputType.TYPE_CLASS_NUMBER);
            etInches.setInputType(InputType.TYPE_CLASS_NUMBER);
            etInches.setFilters(new InputFilter[]{new InputFilterMinMax("1", "12")});
            // Prefills from the current height label. "5 feets 11 inches" splits on spaces so
            // parts 0 and 2 give feet and inches, while "180 cms" puts 180 in the main field and
            // switches the form to centimetres.
            if(!tvEnter2.getText().toString().equals("Enter")){
                String result[]=tvEnter2.getText().toString().split(" ");
                if(tvEnter2.getText().toString().contains("inches")){
                    etFeet.setText(""+Integer.parseInt(result[0]));
                    etInches.setText(""+Integer.parseInt(result[2]));
                    etFeet.setSelection(etFeet.getText().length());
                    etInches.setSelection(etInches.getText().length());
                }else{
                    // The limit is widened before setText so a three-digit centimetre value fits.
                    etFeet.setFilters(new InputFilter[] { new InputFilter.LengthFilter(3) });
                    etFeet.setText(""+Integer.parseInt(result[0]));
                    etFeet.setSelection(etFeet.getText().length());
                    // This selection is made before the listener below is attached. The spinner
                    // still reports its initial selection later, and isFirstTime makes the
                    // listener skip that call, so the prefilled centimetres are not converted a
                    // second time.
                    spinner.setSelection(1);
                    etInches.setVisibility(View.GONE);
                    tvInches.setVisibility(View.GONE);
                    tvFeet.setText("cms");
                }
            }
            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if(!isFirstTime) {
                        // Position 0 is Feet & Inches and 1 is Centimeters, matching the list
                        // order above.
                        if (position == 0) {
                            etInches.setVisibility(View.VISIBLE);
                            tvInches.setVisibility(View.VISIBLE);
                            etFeet.setFilters(new InputFilter[]{new InputFilter.LengthFilter(2)});
                            tvFeet.setText("ft");
                            // Converts the centimetres in the main field: floor(cm / 30.48) gives
                            // feet, and the rounded remaining inches fill the second field. For
                            // example, 180 cm gives floor(5.91) = 5 ft and round(70.87 - 60) = 11
                            // in.
                            if (etFeet.getText().length() > 0) {
                                Integer heightincms = new Integer(etFeet.getText().toString());
                                int heightInFeet = (int) Math.floor(heightincms / (2.54 * 12));
                                int heightInInches1 = (int) Math.round(heightincms / 2.54 - heightInFeet * 12);
                                etFeet.setText("" + heightInFeet);
                                etInches.setText("" + heightInInches1);
                            }
                        } else {
                            // The three-character limit is set before setText, and the converted
                            // value is cut to whole centimetres. For example, 5 ft 11 in is 71 in,
                            // 71 * 2.54 = 180.34, and the field keeps "180". The Set handler
                            // relies on this, because in centimetre mode it parses the field with
                            // Integer.valueOf.
                            etFeet.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});
                            if (etFeet.getText().length() > 0 && etInches.getText().length() > 0) {
                                double heightincms = (Integer.parseInt(etFeet.getText().toString()) * 12) + Integer.parseInt(etInches.getText().toString());
                                etFeet.setText(String.valueOf((int) (heightincms * 2.54)));
                            } else if (etFeet.getText().length() > 0) {
                                double heightincms = Integer.parseInt(etFeet.getText().toString()) * 12;
                                etFeet.setText(String.valueOf((int) (heightincms * 2.54)));
                            }
                            etInches.setVisibility(View.GONE);
                            tvInches.setVisibility(View.GONE);
                            tvFeet.setText("cms");
                        }
                    }
                    // Cleared after every callback, so only the first one after the dialog opens
                    // is skipped.
                    isFirstTime=false;

                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            tvSet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty main field leaves the dialog open and changes nothing.
                    if(etFeet.getText().toString().length()==0)
                        return;
                    float height;
                    if(etInches.getVisibility()==View.VISIBLE){
                        // The label is written as "<feet> feets <inches> inches", with 0 for an
                        // empty inches field, or as "<cm> cms"; the prefill above depends on these
                        // words and the single spaces.
                        tvEnter2.setText(etFeet.getText().toString()+" feets "+((etInches.getText().toString().trim().length()==0)?0:etInches.getText().toString())+" inches");
                    }else{
                        tvEnter2.setText(etFeet.getText().toString()+" cms");
                    }
                    viewHeight.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));
                    tvEnter2.setTextColor(ContextCompat.getColor(mContext, R.color.yellowbackground));
                    // The unit follows the tvFeet label, which the prefill and the spinner
                    // listener keep in step with the selection. Feet mode stores total inches,
                    // e.g. 5 ft 11 in becomes 5 * 12 + 11 = 71 with the feet unit, while
                    // centimetre mode stores the whole number as entered.
                    if(tvFeet.getText().toString().equals("ft")){
                        height=Integer.valueOf(etFeet.getText().toString())*12+ Integer.valueOf((etInches.getText().toString().trim().length()==0)?"0":etInches.getText().toString());
                        UserDetailEntity.getInstance(mContext).setHeightunit(AppConstants.feetUnit);
                    }else{
                        height=Integer.valueOf(etFeet.getText().toString());
                        UserDetailEntity.getInstance(mContext).setHeightunit(AppConstants.CmsUnit);
                    }
                    UserDetailEntity.getInstance(mContext).setHeight(height,"FillPrompt");
                    // The ideal weight is refreshed from Utils only after the new height and its
                    // unit have been stored.
                    UserDetailEntity.getInstance(mContext).setIdealWeight(Utils.getIdealWeight(ProfileInfo.this),"filldataprompt");
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Resets the shared flag so the next dialog built by showDialog also skips its
                    // spinner's initial callback.
                    isFirstTime=true;
                }
            });
        }else{
            // Weight mode uses only the main field, starts labelled in kilograms and accepts
            // decimal input.
            tvFeet.setText("kgs");
            tvInches.setVisibility(View.GONE);
            etInches.setVisibility(View.GONE);
            final List<String> list = new ArrayList<>();
            list.add("Kilograms");
            list.add("Pounds");
            etFeet.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            etFeet.setFilters(new InputFilter[]{new DecimalDigitsInputFilter(3,1)});
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list);
            adapter.setDropDownViewResource(R.layout.dropdown_item);
            spinner.setAdapter(adapter);
            // Prefill mirrors the height case. A label containing "kgs" is read as kilograms;
            // anything else is read as pounds, which also moves the spinner to Pounds and relabels
            // the field. Parsing through Double adds a decimal part, so "70 kgs" prefills as
            // "70.0".
            if(title.equals("currentWeight")) {
                tvHeading.setText("Current weight");
                if(!tvEnter3.getText().toString().equals("Enter")){
                    String result[]=tvEnter3.getText().toString().split(" ");
                    if(tvEnter3.getText().toString().contains("kgs")){
                        etFeet.setText(""+Double.parseDouble(result[0]));
                        etFeet.setSelection(etFeet.getText().length());
                    }else{
                        etFeet.setText(""+Double.parseDouble(result[0]));
                        etFeet.setSelection(etFeet.getText().length());
                        spinner.setSelection(1);
                        tvFeet.setText("lbs");
                    }
                }
            } else {
                tvHeading.setText("Target weight");
                if(!tvEnter4.getText().toString().equals("Enter")){
                    String result[]=tvEnter4.getText().toString().split(" ");
                    if(tvEnter4.getText().toString().contains("kgs")){
                        etFeet.setText(""+Double.parseDouble(result[0]));
                        etFeet.setSelection(etFeet.getText().length());
                    }else{
                        // The spinner moves to Pounds and the label becomes "lbs". The Set
                        // handler reads that label to pick the unit.
                        etFeet.setText(""+Double.parseDouble(result[0]));
                        etFeet.setSelection(etFeet.getText().length());
                        spinner.setSelection(1);
                        tvFeet.setText("lbs");
                    }
                }
            }

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Position 0 converts the field from pounds to kilograms and position 1 from
                    // kilograms to pounds, each rounded to one decimal. Locale.US keeps a dot as
                    // the separator so Double.valueOf can read the text back. For example, 154
                    // becomes 154 * 0.453592 = 69.85, shown as 69.9, and 70 becomes 70 * 2.20462 =
                    // 154.32, shown as 154.3.
                    if(!isFirstTime) {
                        if (position == 0) {
                            if (etFeet.getText().length() > 0) {
                                Double kgs = Double.valueOf(etFeet.getText().toString());
                                etFeet.setText("");
                                etFeet.setText(String.format(Locale.US, "%.1f",kgs * 0.453592));
                                etFeet.setSelection(etFeet.getText().length());
                            }
                            tvFeet.setText("kgs");
                        } else {
                            if (etFeet.getText().length() > 0) {
                                Double pounds = Double.valueOf(etFeet.getText().toString());
                                etFeet.setText("");
                                etFeet.setText( String.format(Locale.US, "%.1f",pounds * 2.20462));
                                etFeet.setSelection(etFeet.getText().length());
                            }
                            tvFeet.setText("lbs");
                        }
                    }
                    // As in the height dialog, only the first callback after opening is skipped.
                    isFirstTime=false;
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
            tvSet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty field leaves the dialog open and stores nothing.
                    if(etFeet.getText().toString().length()==0)
                        return;
                    // The number is stored exactly as entered, in the unit shown by the label.
                    // The current weight's unit goes to setWeightunit, the target's to
                    // setTargetweightUnit.
                    if(title.equals("currentWeight")){
                        UserDetailEntity.setWeight(Float.valueOf(etFeet.getText().toString()),"fillprompt");
                        if(tvFeet.getText().toString().equals("lbs")){
                            UserDetailEntity.getInstance(mContext).setWeightunit(AppConstants.poundUnit);
                        }else{
                            UserDetailEntity.getInstance(mContext).setWeightunit(AppConstants.kgUnit);
                        }
                        // The label repeats the text and unit exactly as shown, e.g. "154.3 lbs",
                        // the form the prefill splits on a space.
                        tvEnter3.setText(etFeet.getText().toString()+" "+tvFeet.getText().toString());
                        viewWeight.setBackgroundColor(ContextCompat.getColor(mContext, R.color.separatorline));
                        tvEnter3.setTextColor(ContextCompat.getColor(mContext, R.color.yellowbackground));
                    }else{
                        UserDetailEntity.getInstance(mContext).setTargetweight(Float.valueOf(etFeet.getText().toString()),"fillprompt");
                        if(tvFeet.getText().toString().equals("lbs")){
                            UserDetailEntity.getInstance(mContext).setTargetweightUnit(AppConstants.poundUnit);
                        }else{
                            UserDetailEntity.getInstance(mContext).setTargetweightUnit(AppConstants.kgUnit);
                        }
                        // The target weight row has no separator to reset, so only its label
                        // colour changes.
                        tvEnter4.setText(etFeet.getText().toString()+" "+tvFeet.getText().toString());
                        tvEnter4.setTextColor(ContextCompat.getColor(mContext, R.color.yellowbackground));
                    }
                    dialog.dismiss();
                }
            });
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Same reset as in the height branch, so the next dialog also skips its
                    // spinner's first callback.
                    isFirstTime=true;
                }
            });
        }
        // Asks for the soft keyboard to be shown whenever the dialog window takes input focus.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        return dialog;
    }
}
