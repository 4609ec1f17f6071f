/*
 * The screen shows a cyclic wheel whose range depends on the drink: 6–20 for water, and 1–6 for
 * tea or coffee. On Done, the chosen count and a goal (count × glass size) go into
 * SettingSharedData. After 500 ms, the log entry for the day held in
 * DashBoardDemoFragment.dateValue is rewritten from those settings. Each drink has its own update
 * and save pair, and each save updates the day's row if one exists or inserts a new one. Any name
 * other than tea or coffee takes the water path.
 */
package com.telvevel.mevo.misc;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.demo.spinnerwheel.AbstractWheel;
import com.demo.spinnerwheel.OnWheelChangedListener;
import com.demo.spinnerwheel.OnWheelScrollListener;
import com.demo.spinnerwheel.adapters.AbstractWheelTextAdapter;
import com.demo.spinnerwheel.adapters.NumericWheelAdapter;
import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.CoffeeDaoImpl;
import com.telvevel.mevo.dao.GreenTeaDaoImpl;
import com.telvevel.mevo.dao.WaterDaoImpl;
import com.telvevel.mevo.model.CoffeeEntity;
import com.telvevel.mevo.model.GreenEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.model.WaterLogsEntity;
import com.fenririx.appdashboard.DashBoardDemoFragment;
import com.fenririx.appdb.SettingSharedData;
import com.fenririx.apputil.MyLogger;
import com.fenririx.apputil.RippleView;
import com.fenririx.server.utils.Utils;

/**
 * Lets the user pick a daily count of water glasses, or of tea or coffee cups, and saves it to the
 * settings and to the selected day's log. Reads the extras "value" (current count) and "name";
 * finishes with RESULT_OK after saving or RESULT_CANCELED on cancel, both 500 ms after the tap.
 */
public class WaterGlassPrompt extends Activity {

	/**
	 * A wheel item is an offset from MIN_VALUE1, so item 0 shows MIN_VALUE1.
	 */
	AbstractWheel value1;


	TextView valueUnit1, title;
	SettingSharedData settingSharedData;
	RippleView cancel,done;
	int glassesDefault;
	WaterDaoImpl waterDB;
    GreenTeaDaoImpl greenDB;
    CoffeeDaoImpl coffeeDB;
	GreenEntity greenDetail;
	CoffeeEntity coffeeDetail;
	WaterLogsEntity.WaterEntity waterDetail;

	/**
	 * The scroll listener in initforClock sets this to true while the wheel scrolls.
	 */
	private boolean timeScrolled = false;
    String name="Water";

	/**
	 * These are the water defaults; initView overwrites them for tea and coffee before the wheel
	 * adapter is built.
	 */
	int MIN_VALUE1 = 6;
	int MAX_VALUE1 = 20; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.water_glass_prompt);

		initView();

	}

	/**
	 * Binds the views and sets the wheel range and labels for the chosen drink.
	 */
	private void initView() {



        cancel = ((RippleView)findViewById(R.id.txtCancel));
        done = (RippleView)findViewById(R.id.txtDone);

		settingSharedData = new SettingSharedData(this);
		waterDB = new WaterDaoImpl(this);
        greenDB = new GreenTeaDaoImpl(this);
        coffeeDB = new CoffeeDaoImpl(this);

		valueUnit1 = (TextView) findViewById(R.id.valueUnit1);
		title = (TextView) findViewById(R.id.title);


		// This is the count itself, not a wheel index; initforClock converts it.
		glassesDefault= getIntent().getIntExtra("value", 1);
        try {
            name = getIntent().getStringExtra("name");
        }catch(Exception e){
            name = "water";
        }
        // getStringExtra returns null when the extra is absent, so this fallback keeps the later
        // equalsIgnoreCase calls from throwing.
        if (name == null) {
            name = "water";
        }
        // The range must be set here, before initforClock, because the adapter reads these fields
        // when it is created.
        if(name.equalsIgnoreCase("tea")) {
           MIN_VALUE1 = 1;
            MAX_VALUE1 = 6;
            valueUnit1.setText("Cups");
            title.setText("Tea Intake");
        }
        if(name.equalsIgnoreCase("coffee")) {
            MIN_VALUE1 = 1;
            MAX_VALUE1 = 6;
            valueUnit1.setText("Cups");
            title.setText("Coffee Intake");

        }
		// This runs after the range and labels are set, so the wheel covers the right values.
		initforClock();
        cancel.setOnClickListener(mClick);
        done.setOnClickListener(mClick);

	}

    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == cancel.getId()) {
                Handler handler1 = new Handler();
                handler1.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        setResult(RESULT_CANCELED);
                        WaterGlassPrompt.this.finish();
                    }
                }, 500);

            } else if (id == done.getId()) {
                // The saved count is the wheel item plus MIN_VALUE1, e.g. water item 2 gives 8
                // glasses.
                System.out.println("<<<< current value is :" +name+ "===="+value1.getCurrentItem());
                if(name.equalsIgnoreCase("tea")){
                    settingSharedData.setGreenGlasses(value1.getCurrentItem() + MIN_VALUE1);
                    // The goal is computed from the count just stored, e.g. 3 cups × 150 gives
                    // 450.
                    settingSharedData.setGreenGoal(settingSharedData.getGreenGlasses()*settingSharedData.getGreenGlassSize());
                }
                else if(name.equalsIgnoreCase("coffee")){
                    settingSharedData.setcoffeelasses(value1.getCurrentItem() + MIN_VALUE1);
                    settingSharedData.setcoffeeGoal(settingSharedData.getcoffeeGlasses()*settingSharedData.getcoffeeGlassSize());
                } else {
                    settingSharedData.setWaterGlasses(value1.getCurrentItem() + MIN_VALUE1);
                    settingSharedData.setWaterGoal(settingSharedData.getWaterGlasses()*settingSharedData.getWaterGlassSize());
                }
                // The log update runs 500 ms later and reads back the settings written above, so
                // those writes must come first.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if(name.equalsIgnoreCase("tea")){
                            updateTeaDb();
                        }
                        else if(name.equalsIgnoreCase("coffee")){
                            updateCoffeeDb();
                        } else {
                            updateWaterDb();
                        }
                        setResult(RESULT_OK);
                        WaterGlassPrompt.this.finish();
                    }
                }, 500);

            }
        }
    };



	/**
	 * Sets up the value wheel with the current range and default value.
	 */
	private void initforClock() {

		// These defaults are set on the adapter class before the adapter below is created, so they
		// apply to it.
		AbstractWheelTextAdapter.DEFAULT_TEXT_COLOR = getResources().getColor(R.color.text_clr);
		AbstractWheelTextAdapter.DEFAULT_TEXT_SIZE = 30;

		value1 = (AbstractWheel) findViewById(R.id.value1);
		// Numeric adapter for the allowed range
		value1.setViewAdapter(new NumericWheelAdapter(this, MIN_VALUE1,
				MAX_VALUE1, "%02d"));
		// A cyclic wheel wraps from the maximum back to the minimum.
		value1.setCyclic(true);
        System.out.println("<<<< initial value 0000 : " +  glassesDefault);
        // This converts the count to an index, e.g. tea with value 3 and minimum 1 gives item 2.
        value1.setCurrentItem(glassesDefault-MIN_VALUE1);

		// Change listener for the wheel (not attached)
		OnWheelChangedListener listener = new OnWheelChangedListener() {
			
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				
			}
		};

		// Tracks whether the wheel is being scrolled
		OnWheelScrollListener scrollListener = new OnWheelScrollListener() {

			@Override
			public void onScrollingStarted(AbstractWheel wheel) {
				timeScrolled = true;

			}

			@Override
			public void onScrollingFinished(AbstractWheel wheel) {
				timeScrolled = false;

			}
		};

		// The scroll listener is the only listener attached to the wheel.
		value1.addScrollingListener(scrollListener);

	}
	/**
	 * Only the glass count and glass size are copied from the settings; unlike tea and coffee, the
	 * logged volume is not rescaled.
	 */
	public void updateWaterDb(){
		waterDetail = waterDB.getWaterDetailByDate(Utils
				.getTodayInitialDate(DashBoardDemoFragment.dateValue));
		waterDetail.setGlassNumber(settingSharedData.getWaterGlasses());
		waterDetail.setGlassVolume("" + settingSharedData.getWaterGlassSize());

        MyLogger.println("updateWaterDb>>>>>" + settingSharedData.getWaterGlassSize());
		saveWaterDetail(waterDetail);
	}

    /**
     * Saves the day's water entry, updating the existing row or inserting a new one.
     *
     * @param waterEntity
     *            (current day water intake data)
     */
    private void saveWaterDetail(WaterLogsEntity.WaterEntity waterEntity) {
        // When the day has no entry, a fresh one is created so the insert path below can run.
        if (waterEntity == null) {
            waterEntity = new WaterLogsEntity().new WaterEntity();
        }
        // The date must be a numeric string, because the next lines parse it with Long.parseLong.
        if (waterEntity.getDate() == null)
            waterEntity.setDate(""+Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue));
        waterEntity.setEmail(UserDetailEntity.getInstance(WaterGlassPrompt.this).getEmail());
        // A non-zero result is taken as the id of the day's existing row, and zero means no row.
        long id = waterDB.isWaterExist(Long.parseLong(waterEntity.getDate()));
        MyLogger.println("Water detail fragment saving ==" +id+"==="+Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue) +" detail : " + waterEntity);
        if (id != 0) {
            waterEntity.setId(id);

            waterDB.updateWaterDetail(waterEntity, true,"waterEditPrompt");

        } else {
            waterDB.insertWater(waterEntity, true);
        }

    }
    /**
     * Rescales the logged tea volume to the new cup size: cups = volume / old cup size, and new
     * volume = cups × new cup size. For example, 450 at an old size of 150 gives 3 cups, and a new
     * size of 200 gives 600. The result goes into the settings and the entry, and then the entry
     * is saved.
     */
    private void updateTeaDb() {
        greenDetail = greenDB.getGreenDetailByDate(Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue));
        int glassSize = Integer.parseInt(greenDetail.getCupVolume());
        MyLogger.println("Update water db == " + glassSize+"==="+settingSharedData.getGreenGlassSize()+"=="+greenDetail.getCupVolume());
        // An old cup size of zero would divide by zero, so the size from the settings is used
        // instead, or 150 if that is also zero.
        if(glassSize==0){
            if(settingSharedData.getGreenGlassSize()!=0){
                glassSize=settingSharedData.getGreenGlassSize();
            }else{
                glassSize=150;
            }
        }
        // Integer division drops part cups, e.g. 500 / 150 = 3.
        int noOfGlass = (Integer.parseInt(greenDetail.getGreenTeaVolume()))/ glassSize;
        int value = noOfGlass * settingSharedData.getGreenGlassSize();
        System.out.println("Update water db == " + noOfGlass+"==="+value+"=="+greenDetail.getGreenTeaVolume()+"=="+greenDetail.getCupVolume());

        settingSharedData.setGreenTeaVol(value);
        greenDetail.setGreenTeaVolume(String.valueOf(value));
        greenDetail.setCupVolume("" + settingSharedData.getGreenGlassSize());
        greenDetail.setCupNumber(settingSharedData.getGreenGlasses());

        saveTeaDetail(greenDetail);
    }
    /**
     * Same update-or-insert step as saveWaterDetail, keyed on the entry's date through
     * isGreenExist.
     */
    private void saveTeaDetail(GreenEntity greenEntity) {
        if (greenEntity == null) {
            greenEntity = new GreenEntity();
        }
        if (greenEntity.getDate() == null)
            greenEntity.setDate(""+Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue));
        greenEntity.setEmail(UserDetailEntity.getInstance(WaterGlassPrompt.this).getEmail());
        long id = greenDB.isGreenExist(Long.parseLong(greenEntity.getDate()));
        MyLogger.println("Water detail fragment saving ==" +id+"==="+Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue) +" detail : " + greenEntity);
        if (id != 0) {
            greenEntity.setId(id);
            greenDB.updateGreenDetail(greenEntity, true, "waterEditPrompt");
        } else {
            greenDB.insertGreen(greenEntity, true);
        }
    }
    /**
     * Same rescaling as updateTeaDb, using the coffee settings; the volume is read and written
     * through the entity's getGreenTeaVolume and setGreenTeaVolume accessors.
     */
    private void updateCoffeeDb() {
        coffeeDetail = coffeeDB.getCoffeeDetailByDate(Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue));
        int glassSize = Integer.parseInt(coffeeDetail.getCupVolume());
        MyLogger.println("Update water db == " + glassSize+"==="+settingSharedData.getcoffeeGlassSize()+"=="+coffeeDetail.getCupVolume());
        if(glassSize==0){
            if(settingSharedData.getcoffeeGlassSize()!=0){
                glassSize=settingSharedData.getcoffeeGlassSize();
            }else{
                glassSize=150;
            }
        }
        // For example, 300 at an old cup size of 100 gives 3 cups; with a new size of 120, the
        // value is 360.
        int noOfGlass = (Integer.parseInt(coffeeDetail.getGreenTeaVolume()))/ glassSize;
        int value = noOfGlass * settingSharedData.getcoffeeGlassSize();
        System.out.println("Update water db == " + noOfGlass+"==="+value+"=="+coffeeDetail.getGreenTeaVolume()+"=="+coffeeDetail.getCupVolume());

        settingSharedData.setcoffeeVol(value);
        coffeeDetail.setGreenTeaVolume(String.valueOf(value));
        coffeeDetail.setCupVolume("" + settingSharedData.getcoffeeGlassSize());
        coffeeDetail.setCupNumber(settingSharedData.getcoffeeGlasses());

        saveCoffeeDetail(coffeeDetail);
    }
    /**
     * Same update-or-insert step as saveWaterDetail, keyed on the entry's date through
     * isCoffeeExist.
     */
    private void saveCoffeeDetail(CoffeeEntity coffeeEntity) {
        if (coffeeEntity == null) {
            coffeeEntity = new CoffeeEntity();
        }
        if (coffeeEntity.getDate() == null)
            coffeeEntity.setDate(""+Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue));
        coffeeEntity.setEmail(UserDetailEntity.getInstance(WaterGlassPrompt.this).getEmail());
        long id = coffeeDB.isCoffeeExist(Long.parseLong(coffeeEntity.getDate()));
        MyLogger.println("Water detail fragment saving ==" +id+"==="+Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue) +" detail : " + coffeeEntity);
        if (id != 0) {
            coffeeEntity.setId(id);
            coffeeDB.updateCoffeeDetail(coffeeEntity, true, "waterEditPrompt");
        } else {
            coffeeDB.insertCoffee(coffeeEntity, true);
        }
    }
}
