/*
 * Shows a weight diary with three parts: start, goal and remaining weight beside a progress wheel;
 * two bar charts of weight and body fat over recent weeks; and the body measurements and newest
 * collage image. initView binds the views, sends one measurements request whose reply fills the
 * measurement texts, sets the starting figures from the user profile and builds both charts. The
 * buttons open prompt activities, and onActivityResult reads their values from those classes'
 * static fields, stores them and redraws the matching chart. Weight results also refresh the
 * figures and write a per-day log row. currentTime, set through setDateManually, chooses the day
 * new entries go to; until then today is used.
 */
package com.telvevel.mevo.weighttrackerNew;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.fourmob.datetimepicker.date.DatePickerDialog;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.WeightTrackerImpl;
import com.telvevel.mevo.dao.WtDaoImpl;
import com.telvevel.mevo.mego.meward.MevoEventTrigger;
import com.telvevel.mevo.model.BodyFatEntity;
import com.telvevel.mevo.model.InsertMeasurementEntity;
import com.telvevel.mevo.model.InsertWeightEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.model.WeightTrackerDetail;
import com.telvevel.mevo.recipies.ImageLoader;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.FileReadWrite;
import com.fenririx.appcustomui.ProgressWheel;
import com.fenririx.server.utils.Utils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is both the date picker's listener and the response receiver passed to the
 * VolleyClient in initView, so server replies come back through the two onServerResponse methods
 * at the end.
 */
public class WeightDiaryFragment extends Fragment implements DatePickerDialog.OnDateSetListener, IResponseUpdater {
    /**
     * The wheel shows the remaining amount as text, and its progress is moved by updateData
     * through updateProgressWheel.
     */
    ProgressWheel weightProgress;
    /**
     * The weight chart's data set cycles through these five colors by bar index, so the sixth bar
     * repeats the first color.
     */
    public static final int[] VORDIPLOM_COLORS = {Color.rgb(192, 255, 140), Color.rgb(255, 247, 140),
            Color.rgb(255, 208, 140), Color.rgb(140, 234, 255), Color.rgb(220, 220, 220)};
    /**
     * Rebuilt on every setFatData call with one color per x label, chosen by whether that bar's
     * value lies in the healthy range.
     */
    ArrayList<Integer> VORDIPLOM_COLORS_Fat;
    /**
     * mChart holds the weight bars and chart2 the body fat bars; both are styled by
     * initializeChart.
     */
    BarChart mChart, chart2;
    String date[] = new String[]{"Today", "Weekly", "Monthly"};
    /**
     * Collage history rows, loaded in initView and again on each onResume; the last element is the
     * one setImage shows.
     */
    ArrayList<HistoryEntity> historyList;
    /**
     * The total amount to lose, profile weight minus target, set in updateInitialData; updateData
     * divides 360 by it to get wheel degrees per unit lost and skips the wheel when it is zero.
     */
    float progresswheelvariable = 0;
    /**
     * Request codes for startActivityForResult, matched in onActivityResult: 4 for the kg weight
     * prompt, 5 for the lbs prompt and 6 for the fat prompt, so all three must stay distinct.
     */
    public final int Weightlbs = 5;
    public final int Weight = 4;
    /**
     * Last weight in the user's unit, with one decimal from the prompt; it starts as the truncated
     * profile weight and is sent to the prompts as their "currentWeight" extra.
     */
    float currentWeight = 0;
    public final int Fat = 6;
    /**
     * Last body fat percentage entered, a whole number, sent back to the fat prompt as its
     * starting value.
     */
    int currentFat = 0;
    /**
     * Seconds since the epoch, set at startup and again when a date is picked.
     */
    long dateInSeconds;
    LinearLayout noentry, no_entries, no_entriesfat;
    TextView btnUpdateNow, startWeight, goalWeight, weightLoss, weightLossText, updateMeasure, updateCollage, neck, shoulder, waist, hip, arm, thighs, calf,
            remainunit, startunit, goalunit, btnUpdateFat;
    ImageView lastCollage, overflowmenu;
    /**
     * Static, so every instance shares one value; initView replaces it with an empty entity and
     * initBodyData with the parsed server reply.
     */
    public static InsertMeasurementEntity insertMeasurement;
    /**
     * db stores weight and body fat entries for the charts, while wtDB holds the collage history
     * and the per-day log rows.
     */
    VolleyClient client;
    DatePickerDialog datePickerDialog;
    WeightTrackerImpl db;
    WtDaoImpl wtDB;
    /**
     * -1 means no date was chosen through setDateManually, so new weight and fat entries are dated
     * with the current time.
     */
    long currentTime = -1;
    /**
     * Tag for the measurements request; the success handler does not check it.
     */
    public static final String TAG_THREE = "get measurement";
    public static long datetime = 0;
    JSONObject jsonObj1;
    /**
     * The history entry on screen, null until setImage runs; the popup's share item checks it
     * before sharing.
     */
    HistoryEntity hisEnt;
    ImageLoader imageLoader;
    MevoEventTrigger eventTrigger;
    public static InsertWeightEntity insert;
    /**
     * Screen position of the overflow icon, used to place the popup.
     */
    Point p;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View v = inflater.inflate(R.layout.wt_weight_diary, container, false);
        // Every field is bound here before the view is returned, so onResume can use lastCollage
        // and noentry.
        initView(v);
        return v;
    }

    private void initView(View v) {
        // Passing this makes the client deliver replies to onServerResponseSuccess and
        // onServerResponseError.
        client = new VolleyClient(getActivity(), this);
        wtDB = new WtDaoImpl(getActivity());
        insert = new InsertWeightEntity();
        db = new WeightTrackerImpl(getActivity());
        historyList = wtDB.getAllWeightTrackerNew();
        imageLoader = new ImageLoader(getActivity());
        VORDIPLOM_COLORS_Fat = new ArrayList<Integer>();

        // jsonObj1 is created before put, so even if put throws, the request below still has an
        // object to serialize.
        try {
            jsonObj1 = new JSONObject();
            jsonObj1.put("email", UserDetailEntity.getInstance(getActivity()).getEmail());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is a JSON object with the user's email. The reply goes to
        // onServerResponseSuccess and then to initBodyData, which writes the measurement views
        // bound further down in this method.
        client.makeRequest("https://api.example/api/v3.0/getMyMeasurements", jsonObj1.toString(), TAG_THREE, true, VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);

        dateInSeconds = System.currentTimeMillis() / 1000;

        Calendar now = Calendar.getInstance();
        datePickerDialog = DatePickerDialog.newInstance(this, now.get(Calendar.YEAR), now.get(Calendar.MONTH),
                now.get(Calendar.DAY_OF_MONTH), false);
        // A fresh entity has no unit, so initBodyData writes no measurement text until a reply
        // with a unit has been parsed.
        insertMeasurement = new InsertMeasurementEntity();
        btnUpdateNow = (TextView) v.findViewById(R.id.btnUpdateNow);
        weightProgress = (ProgressWheel) v.findViewById(R.id.pw_steps);
        startWeight = (TextView) v.findViewById(R.id.tv_startWeightValue);
        goalWeight = (TextView) v.findViewById(R.id.tv_goalValue);
        weightLoss = (TextView) v.findViewById(R.id.tv_weightLossValue);
        weightLossText = (TextView) v.findViewById(R.id.tv_weightLoss);
        no_entriesfat = (LinearLayout) v.findViewById(R.id.no_entriesfat);
        no_entries = (LinearLayout) v.findViewById(R.id.no_entries);
        neck = (TextView) v.findViewById(R.id.editNeck);
        shoulder = (TextView) v.findViewById(R.id.editShoulder);
        waist = (TextView) v.findViewById(R.id.editWaist);
        hip = (TextView) v.findViewById(R.id.editHip);
        arm = (TextView) v.findViewById(R.id.editArm);
        thighs = (TextView) v.findViewById(R.id.editThighs);
        calf = (TextView) v.findViewById(R.id.editCalf);
        startunit = (TextView) v.findViewById(R.id.startunit);
        goalunit = (TextView) v.findViewById(R.id.goalunit);
        remainunit = (TextView) v.findViewById(R.id.remainunit);

        lastCollage = (ImageView) v.findViewById(R.id.iv_image);
        noentry = (LinearLayout) v.findViewById(R.id.tv_noentry);
        updateCollage = (TextView) v.findViewById(R.id.tv_updateCollage);
        updateMeasure = (TextView) v.findViewById(R.id.tv_updateMeasure);
        overflowmenu = (ImageView) v.findViewById(R.id.iv_overflowmenu);
        btnUpdateFat = (TextView) v.findViewById(R.id.tv_updateFat);
        mChart = (BarChart) v.findViewById(R.id.chart);
        chart2 = (BarChart) v.findViewById(R.id.chart2);
        // Must come after the unit labels are bound, because convertToStandardWeight, called from
        // updateInitialData, writes startunit, goalunit and remainunit.
        updateInitialData();
        btnUpdateNow.setOnClickListener(mClick);
        updateCollage.setOnClickListener(mClick);
        updateMeasure.setOnClickListener(mClick);
        overflowmenu.setOnClickListener(mClick);
        btnUpdateFat.setOnClickListener(mClick);
        // Both selection callbacks have empty bodies, so tapping a bar does nothing beyond the
        // chart's own highlight and marker.
        mChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry e, int dataSetIndex, Highlight h) {

            }

            @Override
            public void onNothingSelected() {

            }
        });
        chart2.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

            @Override
            public void onValueSelected(Entry arg0, int arg1, Highlight arg2) {
            }

            @Override
            public void onNothingSelected() {
            }
        });

        // false fills the chart with weight data and true with fat data; both charts and
        // VORDIPLOM_COLORS_Fat must already exist, since setData and setFatData use them.
        initializeChart(mChart, false);
        initializeChart(chart2, true);
    }

    /**
     * One listener serves all five buttons and branches on the clicked view's id.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == btnUpdateNow.getId()) {
                MyLogger.println("<<<< set prompt value : " + WeightDiaryFragment.this.currentWeight);
                // The profile's unit picks the prompt: the kg prompt returns under request code
                // Weight and any other unit uses the lbs prompt with Weightlbs. Both start from
                // the current weight.
                if (UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit)) {
                    Intent intent = new Intent(getActivity(), WeightDiaryPrompt.class);
                    intent.putExtra("currentWeight", WeightDiaryFragment.this.currentWeight);
                    startActivityForResult(intent, Weight);
                }
                else {
                    Intent intent = new Intent(getActivity(), WeightDiaryPromptlbs.class);
                    intent.putExtra("currentWeight", WeightDiaryFragment.this.currentWeight);
                    startActivityForResult(intent, Weightlbs);
                }
            }
            else if (v.getId() == updateCollage.getId()) {
                // the collage button has no action of its own
            }
            else if (v.getId() == updateMeasure.getId()) {
                Intent intent = new Intent(getActivity(), MeasurementsActivity.class);
                startActivity(intent);

            }
            else if (v.getId() == overflowmenu.getId()) {
                // getLocationOnScreen fills x and y in pixels, measured from the screen's top-left
                // corner to the icon's top-left corner.
                int[] location = new int[2];
                if (overflowmenu != null) {
                    overflowmenu.getLocationOnScreen(location);
                    p = new Point();
                    p.x = location[0];
                    p.y = location[1];
                }
                // p is a field, so if overflowmenu is null it keeps any earlier position; the
                // popup opens only once a position has been found at least once.
                if (p != null)
                    showPopup(getActivity(), p);
            }
            else if (v.getId() == btnUpdateFat.getId()) {
                // The fat prompt gets the last percentage under the same "currentWeight" key the
                // weight prompts use.
                Intent intent = new Intent(getActivity(), WeightFatPrompt.class);
                intent.putExtra("currentWeight", WeightDiaryFragment.this.currentFat);
                startActivityForResult(intent, Fat);
            }
        }
    };

    /**
     * Styles a bar chart: no grid, border, legend or right axis, left axis from zero, drag and
     * zoom off. It then fills the chart with data around the current time and redraws it.
     */
    public void initializeChart(BarChart c, boolean flag) {
        c.setDrawGridBackground(false);
        c.setDrawBorders(false);
        c.setBorderWidth(0);
        c.setDescription("");
        c.setTouchEnabled(true);
        c.setDragEnabled(false);
        c.setScaleEnabled(false);
        c.setPinchZoom(false);
        c.setBackgroundColor(getResources().getColor(R.color.deep_white));
        c.setMaxVisibleValueCount(60);
        c.setPinchZoom(false);
        c.setDrawBarShadow(false);
        c.setDrawGridBackground(false);

        XAxis xAxis = c.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineWidth(5);
        // Bars grow upward over 2500 ms whenever the chart is drawn with this animation.
        c.animateY(2500);

        Legend l = c.getLegend();
        l.setEnabled(false);

        YAxis leftAxis = c.getAxisLeft();
        leftAxis.setDrawGridLines(false);

        // The marker view appears over a bar when the chart highlights it.
        MyMarkerView mv = new MyMarkerView(getActivity(), R.layout.custom_marker_view);
        c.setMarkerView(mv);

        xAxis = c.getXAxis();
        xAxis.setAvoidFirstLastClipping(true);

        xAxis.setAxisLineColor(Color.WHITE);
        xAxis.setDrawGridLines(false);

        // Zero skipped labels means every x slot, including the empty padding slots, gets a label
        // position.
        xAxis.setLabelsToSkip(0);
        YAxis yl = c.getAxisLeft();
        yl.setInverted(false);

        // With the axis starting at 0, the padding bars of value 0 have no height.
        yl.setAxisMinValue(0f);
        yl.setAxisLineColor(Color.WHITE);
        xAxis.setDrawAxisLine(false);

        YAxis yr = c.getAxisRight();
        yr.setAxisLineColor(Color.WHITE);
        yr.setDrawGridLines(false);
        yr.setEnabled(false);
        xAxis.setDrawAxisLine(false);

        // Data is always built around the current time here; other dates arrive later through
        // setDateManually or onActivityResult.
        if (!flag)
            setData(System.currentTimeMillis());
        else
            setFatData(System.currentTimeMillis());

        Legend le = c.getLegend();
        le.setForm(Legend.LegendForm.LINE);
        le.setMaxSizePercent(4);

        c.invalidate();
    }

    /**
     * Renders the given view to a PNG in the app folder's ScreenShot directory and offers it
     * through the system share chooser. Any exception is printed and the share is dropped.
     */
    private void share(View v) {
        try {
            saveScreenShort(v);
            // This path must match the folder and file name that saveScreenShort passes to
            // writeImageFile, so each share overwrites the file before it.
            Uri uri = Uri.fromFile(new File(FileReadWrite.getFolderPath(getActivity()) + "/ScreenShot/" + "Screen" + ".png"));
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(Intent.createChooser(share, "Share Your Collage"));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Writes the view's bitmap through Utils.getEncodedImage and FileReadWrite, then returns the
     * folder rather than the image file.
     */
    public File saveScreenShort(View view) {
        FileReadWrite file = new FileReadWrite(getActivity());
        String folderPath = FileReadWrite.getFolderPath(getActivity());
        file.writeImageFile(getActivity(), Utils.getEncodedImage(getBitmapFromView(view)), "ScreenShot", "Screen" + ".png");
        return new File(folderPath);
    }

    /**
     * Draws a view into a new ARGB_8888 bitmap of its size. The view must be laid out first: a
     * zero width or height makes Bitmap.createBitmap throw.
     */
    public static Bitmap getBitmapFromView(View view) {
        // Define a bitmap with the same size as the view
        int height = view.getHeight();
        int width = view.getWidth();
        float scaleY = (float) height / height;
        Bitmap returnedBitmap = Bitmap.createBitmap((int) (width * scaleY), (int) (height * scaleY), Bitmap.Config.ARGB_8888);

        // Bind a canvas to it
        Canvas canvas = new Canvas(returnedBitmap);
        // Get the view's background
        Drawable bgDrawable = view.getBackground();
        // The background is painted first so transparent parts of the view show it, or white when
        // there is none.
        if (bgDrawable != null)
            // has background drawable, then draw it on the canvas
            bgDrawable.draw(canvas);
        else
            // does not have background drawable, then draw white background
            // on the canvas
            canvas.drawColor(Color.WHITE);
        canvas.save();
        canvas.scale(scaleY, scaleY);

        // draw the view on the canvas
        view.draw(canvas);
        canvas.restore();
        // return the bitmap
        return returnedBitmap;
    }

    /**
     * The open popup, if any; dismissDialog closes it, so both popup item handlers rely on
     * showPopup having set it.
     */
    PopupWindow pw;

    /**
     * Opens a focusable popup with a share item and a history item next to the overflow icon; a
     * tap outside closes it.
     */
    private void showPopup(Activity context, Point p) {
        LinearLayout viewGroup = (LinearLayout) context.findViewById(R.id.popup);
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = layoutInflater.inflate(R.layout.weight_popup_layout, viewGroup);
        pw = new PopupWindow(context);
        pw.setContentView(layout);
        pw.setFocusable(true);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // Half the screen width minus 50 px, so a 1080 px wide screen gives a 490 px wide popup.
        int widts = display.getWidth() / 2;
        pw.setWidth(widts - 50);
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        pw.setFocusable(true);
        pw.setOutsideTouchable(true);
        // An empty background drawable is set so outside touches can close the window, which
        // PopupWindow needs on older platform versions.
        pw.setBackgroundDrawable(new BitmapDrawable());
        // With NO_GRAVITY the offsets are absolute screen coordinates: an icon at (900, 120) puts
        // the popup at (930, 110).
        pw.showAtLocation(layout, Gravity.NO_GRAVITY, p.x + 30, p.y - 10);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
        final LinearLayout calender, measure;
        calender = (LinearLayout) layout.findViewById(R.id.ln_calender);
        measure = (LinearLayout) layout.findViewById(R.id.measure);

        // Shares the collage view only if setImage has chosen an entry, which onResume does only
        // when history exists; otherwise a toast is shown. The popup closes in both cases.
        calender.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (hisEnt != null) {
                    share(lastCollage);
                }
                else {
                    Utils.showToast(getActivity(), "No collage to share");
                }
                dismissDialog();

            }
        });
        // Opens the history screen and marks this item selected before closing the popup.
        measure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HistoryActivty.class);
                startActivity(intent);
                measure.setSelected(true);
                calender.setSelected(false);
                dismissDialog();

            }
        });
    }

    private void dismissDialog() {
        pw.dismiss();

    }

    /**
     * History is reloaded on every resume so an entry added on another screen appears; an empty
     * list hides the image and shows the no-entry view.
     */
    @Override
    public void onResume() {
        super.onResume();
        historyList = wtDB.getAllWeightTrackerNew();
        if (historyList.size() < 1) {
            lastCollage.setVisibility(View.GONE);
            noentry.setVisibility(View.VISIBLE);
        }
        else {
            lastCollage.setVisibility(View.VISIBLE);
            setImage();
            noentry.setVisibility(View.GONE);
        }
    }

    /**
     * Sizes the image view to a square as wide as the screen and shows the last history entry. It
     * needs a non-empty historyList, which onResume ensures.
     */
    public void setImage() {
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        lastCollage.getLayoutParams().height = width;

        hisEnt = historyList.get(historyList.size() - 1);
        if (hisEnt != null) {
            MyLogger.println("<<<< history 1111 : "+hisEnt.toString());
            String path = hisEnt.getImage();
            // Paths containing "http" are loaded through ImageLoader; others are decoded from a
            // local file, and a file that cannot be decoded gives a null bitmap and an empty view.
            if (path.contains("http")) {
                lastCollage.setTag(path);
                imageLoader.DisplayImage(path, getActivity(), lastCollage, "Large");
            }
            else {
                Bitmap imgBitmap = BitmapFactory.decodeFile(hisEnt.getImage());
                lastCollage.setImageBitmap(imgBitmap);
            }
        }
    }

    /**
     * updateData runs first so the figures reflect the weight just entered, then saveWtDetail
     * records the day's log row.
     */
    private void validateFields() {
        updateData();
        saveWtDetail();
    }

    private void showToast(String string) {
        Toast.makeText(getActivity(), string, Toast.LENGTH_SHORT).show();
    }

    /**
     * Takes a time in milliseconds: later weight and fat entries are dated to that day, and the
     * weight chart is redrawn around it. The fat chart is left as it is.
     */
    public void setDateManually(long longDate) {
        currentTime = longDate;
        setData(currentTime);
    }

    /**
     * Parses the server reply into the shared measurement entity with Gson. A parse error is
     * printed and the old entity kept. Each text is then written as value, space and unit, but
     * only when the unit is non-null.
     */
    private void initBodyData(String val) {
        try {
            // Text that is not valid JSON throws here, before Gson runs, and lands in the catch
            // below.
            JSONObject jObject = new JSONObject(val);
            Gson gs = new Gson();
            if (insertMeasurement != null)
                insertMeasurement = gs.fromJson(jObject.toString(), InsertMeasurementEntity.class);
        } catch (Exception ex) {
            ex.printStackTrace();
            System.out.println("Error on parsings json 123=  " + ex.getMessage());
        }
        if (insertMeasurement.getUnit() != null) {
            neck.setText(insertMeasurement.getNeck() + " " + insertMeasurement.getUnit());
            shoulder.setText(insertMeasurement.getShoulder() + " " + insertMeasurement.getUnit());
            waist.setText(insertMeasurement.getWaist() + " " + insertMeasurement.getUnit());
            hip.setText(insertMeasurement.getHips() + " " + insertMeasurement.getUnit());
            arm.setText(insertMeasurement.getArms() + " " + insertMeasurement.getUnit());
            thighs.setText(insertMeasurement.getThighs() + " " + insertMeasurement.getUnit());
            calf.setText(insertMeasurement.getCalf() + " " + insertMeasurement.getUnit());
        }
    }

    /**
     * Only RESULT_OK is handled. The values come from static fields on the prompt classes, not
     * from the returned intent, so each prompt must set them before it finishes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            MyLogger.println("<<<< weight from prompt is sbse pehla : " + currentTime);
            if (requestCode == Weight) { // for user weight
                // The decimal part is read as tenths: kilo "72" and gram "5" give 72 + 0.5 = 72.5.
                currentWeight = Integer.parseInt(WeightDiaryPrompt.kilo) + Float.parseFloat(WeightDiaryPrompt.gram) / 10;

                // In kg mode convertToStandardWeight returns a bare whole number such as "79", so
                // weightParts[0] is the start weight parsed below.
                String wtnew = convertToStandardWeight(Utils.toInt(UserDetailEntity.getWeight()));
                String weightParts[] = wtnew.split(" ");
                MyLogger.println("<<<< weight from prompt is : " + currentWeight + " ==== " + Integer.parseInt(WeightDiaryPrompt.gram)
                                + " decimal : " + (Float.parseFloat(WeightDiaryPrompt.gram) / 10) + " start weight : " + Integer.parseInt(weightParts[0])
                );
                WeightTrackerDetail weight = new WeightTrackerDetail();

                weight.setEmail(UserDetailEntity.getInstance(getActivity()).getEmail());
                weight.setStartWeight(Integer.parseInt(weightParts[0]));
                // The stored count is truncated to an int, so 72.5 is saved as 72, while
                // currentWeight keeps 72.5 for updateData.
                weight.setWeightCount((int) currentWeight);
                // getTodayInitialDate turns the chosen time into a day value in seconds, which is
                // why it is multiplied by 1000 before setData.
                if (currentTime != -1) {
                    weight.setWeightDate(Utils.getTodayInitialDate(currentTime));

                }
                else {
                    weight.setWeightDate(Utils.getTodayInitialDate(System.currentTimeMillis()));
                }
                // The entry is stored first so that the chart, drawn from the database, includes
                // it; validateFields then refreshes the figures and the log row.
                db.insertWeightDetail(weight);
                setData(weight.getWeightDate() * 1000L);
                validateFields();
            }
            else if (requestCode == Weightlbs) { // for user weight
                // Same scheme in pounds: lb "160" and lbfloat "4" give 160.4.
                currentWeight = Integer.parseInt(WeightDiaryPromptlbs.lb) + Float.parseFloat(WeightDiaryPromptlbs.lbfloat) / 10;

                String wtnew = convertToStandardWeight(Utils.toInt(UserDetailEntity.getWeight()));
                String weightParts[] = wtnew.split(" ");
                MyLogger.println("<<<< weight from prompt is : " + currentWeight + " ==== " + Integer.parseInt(WeightDiaryPromptlbs.lb)
                                + " decimal : " + (Float.parseFloat(WeightDiaryPromptlbs.lbfloat) / 10) + " start weight : " + Integer.parseInt(weightParts[0])
                );
                WeightTrackerDetail weight = new WeightTrackerDetail();

                weight.setEmail(UserDetailEntity.getInstance(getActivity()).getEmail());
                weight.setStartWeight(Integer.parseInt(weightParts[0]));
                weight.setWeightCount((int) currentWeight);
                if (currentTime != -1) {
                    MyLogger.println("<<<<< setting graph 4444 1 initial : "+1+" ");
                    weight.setWeightDate(Utils.getTodayInitialDate(currentTime));

                }
                else {
                    MyLogger.println("<<<<< setting graph 4444 1 initial : "+2+" "+System.currentTimeMillis());
                    weight.setWeightDate(Utils.getTodayInitialDate(System.currentTimeMillis()));
                    MyLogger.println("<<<<< setting graph 4444 1 initial : "+21+" "+weight.getWeightDate());
                }
                db.insertWeightDetail(weight);
                setData(weight.getWeightDate() * 1000L);
                validateFields();
            }
            else if (requestCode == Fat) { // for body fat
                // A whole percentage: "22" gives 22.
                currentFat = Integer.parseInt(WeightFatPrompt.percentage);
                MyLogger.println("<<<< weight from prompt is : " + currentFat);
                BodyFatEntity weight = new BodyFatEntity();

                weight.setBodyFat(currentFat);
                if (currentTime != -1)
                    weight.setfatDate(Utils.getTodayInitialDate(currentTime));
                else {
                    weight.setfatDate(Utils.getTodayInitialDate(System.currentTimeMillis()));

                }
                // Fat entries only redraw the fat chart; they change neither the weight figures
                // nor the daily log.
                db.insertBodyFatDetail(weight);
                setFatData(weight.getfatDate() * 1000L);
            }
        }
    }

    /**
     * Recomputes start, goal, remaining and wheel from currentWeight, using kg or lbs rules from
     * the profile unit.
     */
    private void updateData() {
        float value = currentWeight;
        String reduce = convertToStandardWeight(Utils.toInt(UserDetailEntity.getWeight()));
        startWeight.setText(reduce);
        // The target is truncated before formatting, so 65.7 shows as "65.0" after the ##.##
        // format and Double.parseDouble.
        String goal = "" + Utils.toInt(UserDetailEntity.getInstance(getActivity()).getTargetweight());
        if (UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit)) {

            double strInsDouble = 0.0f;
            if (goal != null && goal.length() > 0) {
                strInsDouble = Double.parseDouble(goal);
            }
            DecimalFormat decimalFormat = new DecimalFormat("##.##");
            String result = decimalFormat.format(strInsDouble);
            goalWeight.setText("" + Double.parseDouble(result));
        }
        else
            goalWeight.setText("" + Utils.toInt(Utils.toLbs(UserDetailEntity.getInstance(getActivity()).getTargetweight())));

        if (UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit)) {
            // Remaining equals current minus target: 72.5 - 65 = 7.5, shown as "7.50". A negative
            // result, when current is below target, shows "0".
            float remain = value - Utils.toInt(UserDetailEntity.getInstance(getActivity()).getTargetweight());
            MyLogger.println(
                    "<<<< convert to standard weightdiary weight 0000 : " + remain + " weight : " + UserDetailEntity.getWeight() + " target : "
                            + UserDetailEntity.getInstance(getActivity()).getTargetweight() + " current : " + progresswheelvariable + " update wheel : "
                            + Utils.toInt(360 / progresswheelvariable * 0f));
            weightProgress.setText((remain >= 0 ? String.format("%.2f", remain) : "0")
                    + getResources().getString(R.string.still_to_go));
            weightLoss.setText(remain >= 0 ? "" + String.format("%.2f", remain) : "0");

            // to rotate the progress
            if (value != 0) {
                MyLogger.println("<<<< edit weight is 0000 : " + value + " ==== ");
                // fl is the amount lost since the profile weight. With start 79, current 72.5 and
                // progresswheelvariable 14, fl is 6.5 and 360 / 14 * 6.5 ≈ 167.1 degrees before
                // Utils.toInt; a weight gain gives a negative fl and 0.
                float fl = Utils.toInt(UserDetailEntity.getWeight()) - value;
                float updatingwheel = fl >= 0 && progresswheelvariable != 0 ? Utils.toInt(360 / progresswheelvariable * (fl)) : 0;
                updateProgressWheel(weightProgress, updatingwheel);

                String valueString = String.format("%.2f", fl);

            }
        }
        else {
            // In lbs mode the stored target is converted with Utils.toLbs before subtracting.
            float remain = value - Utils.toInt(Utils.toLbs(UserDetailEntity.getInstance(getActivity()).getTargetweight()));
            MyLogger.println("<<<< convert to standard weightdiary weight 1111 : " + remain + " weight : " + UserDetailEntity.getWeight() + " target : "
                    + Utils.toInt(Utils.toLbs(UserDetailEntity.getInstance(getActivity()).getTargetweight())) + " current : " + progresswheelvariable
                    + " entered weight " + Utils.toInt((Utils.toKgs(((value)))))

                    + " update wheel : " + Utils.toInt(Utils.toLbs(0f) * (360 / progresswheelvariable)));
            weightProgress.setText((remain >= 0 ? String.format("%.2f", remain) : "0")
                    + getResources().getString(R.string.lbs_still_to_go));

            weightLoss.setText(remain >= 0 ? "" + String.format("%.2f", remain) : "0");

            if (value != 0) {
                float fl = Utils.toInt(UserDetailEntity.getWeight()) - (value);
                MyLogger.println("<<<< convert to standard weightdiary weight 1111 inside : " + fl + " getweight : "
                        + Utils.toInt(UserDetailEntity.getWeight()) + " edtWeight " + value + " progress val : "
                        + Utils.toInt(Utils.toLbs(fl) * (360 / progresswheelvariable)));

                // Here fl goes through Utils.toInt before it is multiplied by the degrees per
                // unit, whereas the kg branch converts the product.
                float updatingwheel = (fl) >= 0 && progresswheelvariable != 0 ? Utils.toInt(fl) * (360 / progresswheelvariable) : 0;
                updateProgressWheel(weightProgress, updatingwheel);

                String valueString = String.format("%.2f", fl);

            }
        }

    }

    /**
     * Sets the first figures from the profile. The stored profile weight is taken in the user's
     * unit, while the target weight is treated as kilograms (lbs mode converts it with toLbs).
     */
    private void updateInitialData() {

        // The profile weight is in the user's unit, truncated, so 79.8 becomes 79.
        currentWeight = Utils.toInt(UserDetailEntity.getWeight());

        String reduce = convertToStandardWeight((int) UserDetailEntity.getWeight());
        startWeight.setText(reduce);
        String goal1 = "" + Utils.toInt(UserDetailEntity.getInstance(getActivity()).getTargetweight());
        int remain;
        if (UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit)) {
            double strInsDouble = 0.0f;

            if (goal1 != null && goal1.length() > 0) strInsDouble = Double.parseDouble(goal1);
            DecimalFormat decimalFormat = new DecimalFormat("##.##");
            String result = decimalFormat.format(strInsDouble);
            goalWeight.setText("" + Double.parseDouble(result));
            // Both values are truncated: 79.8 and 65.3 give 79 - 65 = 14. Equal values give 0,
            // which updateData checks before dividing.
            progresswheelvariable = (int) UserDetailEntity.getWeight()
                    - (int) UserDetailEntity.getInstance(getActivity()).getTargetweight();
            remain =
                    Utils.toInt(UserDetailEntity.getWeight())
                            - Utils.toInt(UserDetailEntity.getInstance(getActivity()).getTargetweight());
            // In kg mode convertBackToStandardWeight appends " kgs", so the wheel reads for
            // example "14 kgs" followed by the string resource.
            weightProgress.setText(((remain) >= 0 ? convertBackToStandardWeight(remain) : "0")
                    + getResources().getString(R.string.still_to_go_initial));

            weightLoss.setText((remain) >= 0 ? convertBackToStandardWeight(remain) : "0");
        }
        else {
            goalWeight.setText("" + Utils.formatString(Utils.toInt(Utils.toLbs(UserDetailEntity.getInstance(getActivity()).getTargetweight()))));
            remain = Utils.toInt((UserDetailEntity.getWeight()))
                    - Utils.toInt(Utils.toLbs(UserDetailEntity.getInstance(getActivity()).getTargetweight()));
            // 2.2046 converts the kg target to pounds: a 176 lbs profile weight and a 70 kg target
            // give 176 - (int) 154.32 = 22.
            progresswheelvariable = (int) UserDetailEntity.getWeight()
                    - (int) (UserDetailEntity.getInstance(getActivity()).getTargetweight() * 2.2046f);
            // In lbs mode the remaining amount is shown as a plain int with " lbs" added here.
            weightProgress.setText(((remain) >= 0 ? "" + remain : "0")
                    + " lbs" + getResources().getString(R.string.still_to_go_initial));

            weightLoss.setText((remain) >= 0 ? remain + "" : "0");

        }
        MyLogger.println("<<<< convert to standard weightdiary weight 0000 : " + remain + " weight " + UserDetailEntity.getWeight() + " target : "
            + UserDetailEntity.getInstance(getActivity()).getTargetweight());

    }

    /**
     * In kg mode, valueParam is already in whole kg and is kept, so 79 gives "79". In
     * lbs mode, valueParam is ignored and the profile weight is returned. Both branches also set
     * the three unit labels, so those views must be bound before any call.
     */
    public String convertToStandardWeight(int valueParam) {
        String goal = Utils.formatString(valueParam);
        if (UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit)) {

            double strInsDouble = 0.0f;
            if (goal != null && goal.length() > 0) strInsDouble = Double.parseDouble(goal);

            DecimalFormat decimalFormat = new DecimalFormat("##.##");
            // Truncating first means the ##.## format prints no decimals; the pattern has no
            // grouping, so 1200 stays "1200".
            int i = (int) strInsDouble;
            String result = decimalFormat.format(i);
            MyLogger.println("<<<< convertBackTo Weight 0000 : "+result);
            startunit.setText(" kgs");
            goalunit.setText(" kgs");
            remainunit.setText(" kgs");
            return result;
        }
        else {
            startunit.setText(" lbs");
            goalunit.setText(" lbs");
            remainunit.setText(" lbs");
            return Utils.formatString(Utils.toInt(UserDetailEntity.getWeight()));
        }
    }

    /**
     * Formats an amount with its unit label. For the pound unit the value is multiplied by 2.2046
     * and truncated, so 14 gives "30 lbs". Any other unit, including one that matches neither
     * constant, gets " kgs", while convertToStandardWeight treats every non-kg unit as lbs.
     */
    public String convertBackToStandardWeight(float valueParam) {
        String goal = Utils.formatString(valueParam);
        if (UserDetailEntity.getInstance(getActivity()).getWeightunit().equalsIgnoreCase(AppConstants.poundUnit)) {

            double strInsDouble = 0.0f;
            if (goal != null && goal.length() > 0) {
                strInsDouble = Double.parseDouble(goal);
            }
            DecimalFormat decimalFormat = new DecimalFormat("##.##");
            int i = (int) (strInsDouble * 2.2046);
            String result = decimalFormat.format(i);
            MyLogger.println("<<<< convertBackTo StandardWeight 0000 : "+result);
            return result + " lbs";
        }
        MyLogger.println("<<<< convertBackTo StandardWeight 1111 : "+valueParam);
        return Utils.formatString(valueParam) + " kgs";
    }

    /**
     * Keeps one log row per day. A non-zero id from isWtExist means that day already has a row,
     * which is updated; otherwise a new row is inserted. dateValu stays 0 until a date is picked
     * in the dialog; until then the row takes the weight's date (currentTime), or today.
     */
    private void saveWtDetail() {
        WtLogsEntity logs = new WtLogsEntity();
        // LogsDetail is an inner class, so it is built through an existing WtLogsEntity instance.
        WtLogsEntity.LogsDetail logDetail = logs.new LogsDetail();
        logDetail.setEmail(UserDetailEntity.getInstance(getActivity()).getEmail());
        long logDay = Utils.getTodayInitialDate(dateValu != 0 ? dateValu : (currentTime != -1 ? currentTime : System.currentTimeMillis()));
        logDetail.setDate(logDay + "");
        logDetail.setEmail(UserDetailEntity.getInstance(getActivity()).getEmail());
        // The lookup uses the same day value that is stored in the row, so two saves on one day
        // resolve to the same row.
        long result = wtDB.isWtExist(logDay);
        if (result != 0) {
            logDetail.setId(result);
            MyLogger.println("<<<< history updating wdfragment : 0000");
            wtDB.updateWtDetail(logDetail);

        }
        else {
            MyLogger.println("<<<< history updating wdfragment : 1111 : "+logDetail);
            wtDB.insertWeight(logDetail);
        }
    }

    /**
     * Milliseconds of the picked date, 0 until onDateSet runs.
     */
    long dateValu;

    /**
     * Calendar.getInstance starts at the current time, so dateValu is the picked day at the
     * current time of day; month is zero-based as Calendar expects. saveWtDetail turns it into the
     * start of that day.
     */
    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        Calendar c = Calendar.getInstance();
        c.set(year, month, day);
        dateValu = c.getTimeInMillis();
        dateInSeconds = c.getTimeInMillis() / 1000;
        String formattedd = Utils.getFormatedDate(dateValu / 1000, "dd/MM/yyyy");

    }

    /**
     * Steps the wheel one unit per loop iteration in the sign's direction, then sets the progress
     * to the truncated value. For 167.1 it increments 168 times (a = 0 to 167) and then sets 167.
     */
    private void updateProgressWheel(ProgressWheel progress, float value) {
        MyLogger.println("<<<< convert to standard weightdiary weight 1234 :" + value);
        float finalvalue = value * 1;
        if (finalvalue < 0) {
            for (int a = 0; a > finalvalue; a--) {
                progress.decrementProgress();
                try {
                    Thread.sleep(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        else
            for (int a = 0; a < finalvalue; a++) {
                progress.incrementProgress();
                try {
                    Thread.sleep(0);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        weightProgress.setProgress((int) finalvalue);
    }

    /**
     * Builds the weight bars from entries in a window that starts six weeks before timeStamp, a
     * time in milliseconds. Each entry gives one dd/MM label, and the chart is padded to seven
     * slots; with no entries the chart is hidden and the placeholder shown.
     */
    public void setData(long timeStamp) {
        ArrayList<WeightTrackerDetail> weightList = db.getLastFiveWeight(Utils.getInitialTime(timeStamp, Calendar.WEEK_OF_YEAR, -6));
        ArrayList<String> xVals = new ArrayList<String>();
        MyLogger.println("<<<< setting graph new initial : "+weightList.toString());
        for (int i = 0; i < weightList.size(); i++) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(weightList.get(i).getWeightDate() * 1000L);
            MyLogger.println("<<<< setting graph new  0000 : "+i+" ---- "+c.getTimeInMillis()+" ====  :::: "+Utils.getFormatedDateGMTnew(c.getTimeInMillis(), "dd/MM/yy"));
            // Labels use the entry date in milliseconds, while the matching below formats the same
            // date in seconds with getFormatedDateGMT; a bar is added only where both texts agree.
            xVals.add(Utils.getFormatedDateGMTnew(c.getTimeInMillis(), "dd/MM"));
        }
        MyLogger.println("<<<< setting graph newest 1111 : "+xVals.size());

        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        int count=xVals.size();
        for (int i = 0; i < xVals.size(); i++) {
            for (int j = 0; j < weightList.size(); j++) {
                MyLogger.println("<<<< setting graph new 2222 : "+xVals.get(i)+" ==== "+Utils.getFormatedDateGMT(weightList.get(j).getWeightDate(), "dd/MM"));
                // Every entry whose day text equals label i becomes a bar at x index i, with its
                // height set to the stored weight count.
                if (xVals.get(i).equalsIgnoreCase(Utils.getFormatedDateGMT(weightList.get(j).getWeightDate(), "dd/MM"))) {
                    MyLogger.println("<<<< setting graph new 3333 : "+weightList.toString());
                    float val = (weightList.get(j).getWeightCount());
                    yVals1.add(new BarEntry(val, i));
                }
            }
        }
        // pad the chart to seven bars
        if (weightList.size() < 7) {
            for (int i = 0; i < 7 - weightList.size(); i++) {
                xVals.add("");
                yVals1.add(new BarEntry(0, weightList.size() + i));
            }
        }
        // count is the label count taken before padding, so padding alone never makes the chart
        // visible.
        if (count > 0) {
            MyLogger.println("<<<< setting graph newest 3331 0 : ");
            mChart.setVisibility(View.VISIBLE);
            no_entries.setVisibility(View.GONE);
            BarDataSet set1 = new BarDataSet(yVals1, "");
            set1.setColors(VORDIPLOM_COLORS);
            set1.setDrawValues(false);
            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);
            BarData data = new BarData(xVals, dataSets);
            mChart.setData(data);
            mChart.invalidate();
        }
        else{
            MyLogger.println("<<<< setting graph newest 3331 1 : ");
            mChart.setVisibility(View.GONE);
            no_entries.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Builds the body fat bars the same way as setData, over the window that starts six weeks
     * before timeStamp in milliseconds, and colors each bar by whether it lies in a range chosen
     * by gender and goal type.
     */
    public void setFatData(long timeStamp) {
        long[] monthTime = Utils.getInitialTime(timeStamp, Calendar.WEEK_OF_YEAR, -6);
        ArrayList<BodyFatEntity> fatList = db.getLastFiveFats(Utils.getInitialTime(timeStamp, Calendar.WEEK_OF_YEAR, -6));
        ArrayList<String> path = new ArrayList<String>();
        MyLogger.println("<<<< setting graph initial : "+monthTime[0] * 1000L + " ==== "+Utils.getFormatedDateNew(monthTime[0] * 1000L, "dd/MM/yy"));
        for (int i = 0; i < fatList.size(); i++) {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(fatList.get(i).getfatDate() * 1000L);
            MyLogger.println("<<<< setting graph new  0000 : "+i+" ---- "+c.getTimeInMillis()+" ====  :::: "+Utils.getFormatedDateGMTnew(c.getTimeInMillis(), "dd/MM/yy"));
            path.add(Utils.getFormatedDateGMTnew(c.getTimeInMillis(), "dd/MM"));
        }
        MyLogger.println("<<<< setting graph 1111 : "+path.size());
        int count=path.size();
        ArrayList<BarEntry> yVals1 = new ArrayList<BarEntry>();
        for (int i = 0; i < path.size(); i++) {
            for (int j = 0; j < fatList.size(); j++) {
                if (path.get(i).equalsIgnoreCase(Utils.getFormatedDateGMT(fatList.get(j).getfatDate(), "dd/MM"))) {
                    float val = fatList.get(j).getBodyFat();
                    MyLogger.println("<<<< setting graph 2222 : "+i+ " ==== "+fatList.get(j).toString());
                    yVals1.add(new BarEntry(val, i));
                }
            }
        }
        // pad the chart to seven bars
        if (fatList.size() < 7) {
            for (int i = 0; i < 7 - fatList.size(); i++) {
                path.add("");
                yVals1.add(new BarEntry(0, fatList.size() + i));
            }
        }
        int highestvalue = 0;
        int lowestValue = 0;
        boolean ismale = false;
        // Gender must be exactly "Male" (case-sensitive); any other value uses the second table.
        // Goal types are compared ignoring case, and an unknown goal leaves the range at 0 to 0,
        // so no bar counts as in range.
        if ("Male".equals(UserDetailEntity.getInstance(getActivity()).getGender())) ismale = true;
        // A bar is in range when lowestValue <= value < highestvalue: for a male "maintain" goal,
        // 22 is in range and 25 is not.
        if (ismale) {
            if (UserDetailEntity.getInstance(getActivity()).getGoalType().equalsIgnoreCase("loss")) {
                highestvalue = 100;
                lowestValue = 26;
            }
            else if (UserDetailEntity.getInstance(getActivity()).getGoalType().equalsIgnoreCase("maintain")) {
                highestvalue = 25;
                lowestValue = 18;
            }
            else if (UserDetailEntity.getInstance(getActivity()).getGoalType().equalsIgnoreCase("build")) {
                highestvalue = 17;
                lowestValue = 14;
            }
        }
        else {
            if (UserDetailEntity.getInstance(getActivity()).getGoalType().equalsIgnoreCase("loss")) {
                highestvalue = 100;
                lowestValue = 31;
            }
            else if (UserDetailEntity.getInstance(getActivity()).getGoalType().equalsIgnoreCase("maintain")) {
                highestvalue = 30;
                lowestValue = 25;
            }
            else if (UserDetailEntity.getInstance(getActivity()).getGoalType().equalsIgnoreCase("build")) {
                highestvalue = 24;
                lowestValue = 21;
            }
        }
        // The color list is a field reused across calls, so it is cleared before one color per
        // label is added.
        VORDIPLOM_COLORS_Fat.clear();
        MyLogger.println("<<<<< highestvalue : "+highestvalue + " << == >> " + lowestValue + " size : " + VORDIPLOM_COLORS_Fat.size());

        if (count > 0) {
            chart2.setVisibility(View.VISIBLE);
            no_entriesfat.setVisibility(View.GONE);
            // In-range bars get google_plus_bg and the rest quiz_toast_correct. Padding bars have
            // value 0, below every nonzero lowestValue, so they take the second color.
            for (int i = 0; i < path.size(); i++) {
                if (yVals1.get(i).getVal() < (highestvalue) && yVals1.get(i).getVal() >= (lowestValue)) {
                    VORDIPLOM_COLORS_Fat.add(getActivity().getResources().getColor(R.color.google_plus_bg));
                }
                else {

                    VORDIPLOM_COLORS_Fat.add(getActivity().getResources().getColor(R.color.quiz_toast_correct));

                }
            }
            BarDataSet set1 = new BarDataSet(yVals1, "");
            set1.setColors(VORDIPLOM_COLORS_Fat);
            set1.setDrawValues(false);

            ArrayList<IBarDataSet> dataSets = new ArrayList<IBarDataSet>();
            dataSets.add(set1);
            BarData data = new BarData(path, dataSets);
            chart2.setData(data);
            chart2.invalidate();

        }
        else{
            chart2.setVisibility(View.GONE);
            no_entriesfat.setVisibility(View.VISIBLE);
        }

    }



    /**
     * Only the measurements request is made here, so every successful reply goes to initBodyData.
     */
    @Override
    public void onServerResponseSuccess(String TAG, String response) throws Exception {

        initBodyData(response);
    }

    /**
     * Errors are ignored, and the measurement texts keep whatever they showed before.
     */
    @Override
    public void onServerResponseError(String TAG, String response) {

    }

}
