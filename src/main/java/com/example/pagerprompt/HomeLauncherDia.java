/*
 * Activity that walks the user through four pager pages and then collects a systolic and a
 * diastolic blood pressure reading. onCreate colors the views according to the "theme" extra and
 * builds four FragmentOneDia pages from the theme and band extras. It rebinds the single accept
 * button on every page change: on pages 0 to 2 the button advances to the next page, and on page 3
 * it shows the reading fields and validates them. A valid pair is returned to the caller in the
 * result intent before the activity finishes. Two info icons each open a small help dialog.
 */
package com.example.pagerprompt;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

public class HomeLauncherDia extends AppCompatActivity {
    /**
     * Input fields for the reading: systilic holds the systolic value and diastolic the diastolic
     * value.
     */
    EditText systilic,diastolic;
    ImageView id_diasolic,id_systolic;
    TextView accept,diaglosticText,desc,systolicText;
    setAcceptValues acceptValues;
    LinearLayout Calibration_id;
    /**
     * The "dark" default is replaced in onCreate by the value of the "theme" intent extra.
     */
    String theme="dark";
    /**
     * Band type (defaulting to 0) and band name are read from the intent and passed unchanged to
     * every page fragment.
     */
    int BandType;
    String BnadTypeName;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate and setContentView, so the portrait request is made before
        // any layout is created.
        setOrientation(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.term_condition_dia);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        Calibration_id = (LinearLayout) findViewById(R.id.Calibration_id);
        systilic = (EditText) findViewById(R.id.systilic);
        diastolic=(EditText)findViewById(R.id.diastolic);
        accept = (TextView) findViewById(R.id.accept);
        diaglosticText=(TextView)findViewById(R.id.dialostic_text);
        desc=(TextView)findViewById(R.id.desc);
        systolicText=(TextView)findViewById(R.id.systolicText);
        id_systolic=(ImageView) findViewById(R.id.id_systolic);
        id_diasolic=(ImageView)findViewById(R.id.id_diasolic);
         // The extra is compared with "dark" ignoring case. Any other value selects the light
         // colors in the else branch.
         theme = getIntent().getStringExtra("theme");

        // Both branches set the same views (parent background, card, the two input fields, the
        // three labels and the input hints), so a view added to one branch needs a matching color
        // in the other.
        if(theme.equalsIgnoreCase("dark")){
            findViewById(R.id.parent).setBackgroundColor(Color.parseColor("#84000000"));
            CardView cardView=(CardView)findViewById(R.id.card);
            cardView.setCardBackgroundColor(Color.parseColor("#101010"));
            diastolic.setTextColor(Color.parseColor("#f2f2f2"));
            systilic.setTextColor(Color.parseColor("#f2f2f2"));

            diaglosticText.setTextColor(Color.parseColor("#f2f2f2"));
            desc.setTextColor(Color.parseColor("#f2f2f2"));
            systolicText.setTextColor(Color.parseColor("#f2f2f2"));

            diastolic.setHintTextColor(Color.parseColor("#bef5f5f5"));
            systilic.setHintTextColor(Color.parseColor("#bef5f5f5"));

        }else {
            findViewById(R.id.parent).setBackgroundColor(Color.parseColor("#ffffff"));
            CardView cardView=(CardView)findViewById(R.id.card);
            cardView.setCardBackgroundColor(Color.parseColor("#f7f7f7"));
            diastolic.setTextColor(Color.parseColor("#101010"));
            systilic.setTextColor(Color.parseColor("#101010"));

            diaglosticText.setTextColor(Color.parseColor("#101010"));
            desc.setTextColor(Color.parseColor("#101010"));
            systolicText.setTextColor(Color.parseColor("#101010"));

            diastolic.setHintTextColor(Color.parseColor("#BEB6B2B2"));
            systilic.setHintTextColor(Color.parseColor("#BEB6B2B2"));


        }

        // Moves the cursor to the start of each input field.
        systilic.setSelection(0);
        diastolic.setSelection(0);
        BandType=getIntent().getIntExtra("BandType",0);
        BnadTypeName=getIntent().getStringExtra("BandName");




        // The underline span covers characters 0 to 4, which is the whole of "NEXT". setSpan
        // throws if the end is past the text length, so the label and the span end must change
        // together.
        SpannableString spanString = new SpannableString("NEXT");
        spanString.setSpan(new UnderlineSpan(), 0, 4, 0);

        accept.setText(spanString);

        // The binding for page 0 is installed here directly, because the page-change listener set
        // up below is only notified on later selections. It matches the binding made in case 0.
        accept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pager.setCurrentItem(1);

            }
        });
        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tabDots);
        // The four pages share the band and theme values and differ only in their index, 0 to 3.
        // The switch in onPageSelected handles exactly these four positions, so adding a page
        // needs a new case.
        DailougePagerDia dailougePagerDia = new DailougePagerDia(getSupportFragmentManager());
        ArrayList<Fragment> fragmentArrayList=new ArrayList<>();
        fragmentArrayList.add(FragmentOneDia.newInstance(0,BandType,BnadTypeName,theme));
        fragmentArrayList.add(FragmentOneDia.newInstance(1,BandType,BnadTypeName,theme));
        fragmentArrayList.add(FragmentOneDia.newInstance(2,BandType,BnadTypeName,theme));
        fragmentArrayList.add(FragmentOneDia.newInstance(3,BandType,BnadTypeName,theme));

        dailougePagerDia.setFragmentArrayList(fragmentArrayList);
        pager.setAdapter(dailougePagerDia);
        // The dot tabs follow the pager. Passing true lets them refresh when the adapter's data
        // changes.
        tabLayout.setupWithViewPager(pager, true);
        // The true argument draws pages in reverse order while the zoom-out transformer animates
        // them.
        pager.setPageTransformer(true, new ZoomOutPageTransformer());
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {


                                          @Override
                                          public void onPageScrolled(int pos, float v, int i1) {

                                          }

                                          @Override
                                          public void onPageSelected(int pos) {
                                              // Each case replaces both the button's label and its
                                              // click listener, so the button always acts for the
                                              // page currently shown. Pages 0 to 2 hide the
                                              // calibration block and page 3 shows it. For
                                              // example, swiping back from page 3 to page 2
                                              // restores "NEXT" and the listener that moves to
                                              // page 3.
                                              switch (pos) {
                                                  case 0: {

                                                      SpannableString spanString = new SpannableString("NEXT");
                                                      spanString.setSpan(new UnderlineSpan(), 0, 4, 0);

                                                      accept.setText(spanString);
                                                      Calibration_id.setVisibility(View.GONE);

                                                      accept.setOnClickListener(new View.OnClickListener() {
                                                          @Override
                                                          public void onClick(View v) {
                                                              pager.setCurrentItem(1);

                                                          }
                                                      });
                                                      break;
                                                  }
                                                  case 1: {

                                                      SpannableString spanString = new SpannableString("NEXT");
                                                      spanString.setSpan(new UnderlineSpan(), 0, 4, 0);

                                                      accept.setText(spanString);
                                                      Calibration_id.setVisibility(View.GONE);
                                                      accept.setOnClickListener(new View.OnClickListener() {
                                                          @Override
                                                          public void onClick(View v) {
                                                              pager.setCurrentItem(2);

                                                          }
                                                      });
                                                      break;
                                                  }


                                                  case 2: {
                                                      SpannableString spanString = new SpannableString("NEXT");
                                                      spanString.setSpan(new UnderlineSpan(), 0, 4, 0);

                                                      accept.setText(spanString);
                                                      Calibration_id.setVisibility(View.GONE);

                                                      accept.setOnClickListener(new View.OnClickListener() {
                                                          @Override
                                                          public void onClick(View v) {

                                                              pager.setCurrentItem(3);

                                                          }
                                                      });
                                                      break;
                                                  }
                                                  case 3: {
                                                      // "ACTIVATE" has eight characters, which is why the
                                                      // span ends at 8.
                                                      SpannableString spanString = new SpannableString("ACTIVATE");
                                                      spanString.setSpan(new UnderlineSpan(), 0, 8, 0);

                                                      accept.setText(spanString);
                                                      Calibration_id.setVisibility(View.VISIBLE);

                                                      accept.setOnClickListener(new View.OnClickListener() {
                                                          @Override
                                                          public void onClick(View v) {

                                                              // Both values are trimmed before checking. If either
                                                              // is empty the "Please fill the value" toast is
                                                              // shown and the activity stays open.
                                                              final String systolic = systilic.getText().toString().trim();
                                                              final String diastolic1 = diastolic.getText().toString().trim();
                                                              if((!systolic.equalsIgnoreCase(""))&&(!diastolic1.equalsIgnoreCase(""))){
                                                                  // Accepts systolic values from 60 to 180 and
                                                                  // diastolic values from 60 to 100, both inclusive.
                                                                  // For example, 120 over 80 passes, while 181 or 59
                                                                  // for systolic, or 101 for diastolic, shows the
                                                                  // range toast instead.
                                                                  if(Integer.parseInt(systolic)<181&&Integer.parseInt(systolic)>59&&Integer.parseInt(diastolic1)<101&&Integer.parseInt(diastolic1)>59) {
                                                                      // The trimmed strings are returned under the keys
                                                                      // "systilic" and "diastolic" with result code 300,
                                                                      // and then the activity closes.
                                                                      Intent intent = new Intent();
                                                                      intent.putExtra("systilic", systolic);
                                                                      intent.putExtra("diastolic", diastolic1);
                                                                      setResult(300, intent);
                                                                      finish();
                                                                  }else {
                                                                      Toast.makeText(HomeLauncherDia.this,"Systolic BP must lie between 60-180 and Diastolic BP must lie between 60-100.",Toast.LENGTH_LONG).show();
                                                                  }

                                                              }else{
                                                                  Toast.makeText(HomeLauncherDia.this, "Please fill the value", Toast.LENGTH_LONG).show();

                                                              }

                                                          }
                                                      });
                                                      break;
                                                  }
                                              }
                                          }

                                          @Override
                                          public void onPageScrollStateChanged(int i) {

                                          }
                                      }

        );

        id_systolic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the systolic help text; the dialog is built anew on every tap.
                onCreateHelpPrompt("systolic").show();
            }
        });

        id_diasolic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The "dailostic" argument matters only because it is not "systolic", which sends
                // onCreateHelpPrompt to its diastolic branch.
                onCreateHelpPrompt("dailostic").show();
            }
        });

    }
    /**
     * Forces portrait only below API level 26 (Android O). From O onward the requested orientation
     * is left unchanged.
     */
    public static void setOrientation(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

    }

    public interface setAcceptValues{
        public void setValues(boolean value);
    }

    public void setAcceptValues(setAcceptValues acceptValues){
        this.acceptValues=acceptValues;
    }

    /**
     * Builds the dialog but does not show it; callers call show(). Any Type other than "systolic"
     * (ignoring case) gets the diastolic title and text.
     */
    private Dialog onCreateHelpPrompt(String Type) {

        final Dialog dialog = new Dialog(this);
        // Removing the title with requestFeature must happen before setContentView, because the
        // window rejects feature requests once content has been added.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.settings_help);
        // Copies the window's current attributes first, so only width and height change to wrap
        // content and the rest keep their values.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(wmlp);
        TextView textView =(TextView)dialog.findViewById(R.id.desc);
        TextView title =(TextView)dialog.findViewById(R.id.title);

        if (Type.equalsIgnoreCase("systolic")){
            title.setText(getResources().getString(R.string.Systolic_title));
             textView.setText(getResources().getString(R.string.Systolic_values));
        }else{
            title.setText(getResources().getString(R.string.Diastolic_title));
            textView.setText(getResources().getString(R.string.Diastolic_values));
        }

        TextView txtOk = (TextView) dialog.findViewById(R.id.txtOk);
        txtOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });


        // Cancelling the dialog, for example with the back key, also leads to dismiss, the same as
        // tapping OK.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface arg0) {

                dialog.dismiss();
            }
        });
        return dialog;
    }
}
