/*
 * Shows a dialog-style screen where the user picks a glass or cup size for the drink named by the
 * "name" intent extra: water, tea or coffee. For tea and coffee, initView relabels the four
 * options to 250, 200, 150 and 100 ml; water offers 500, 350, 250 and 100. Tapping a size stores
 * it in SettingSharedData. It then rescales the drink's record for the day given by
 * DashBoardDemoFragment.dateValue so the glass count stays the same, writes that record through
 * the matching DAO, sets RESULT_OK and finishes. Cancel closes the screen after 500 ms without
 * saving or setting a result.
 */
package com.fenririx.food;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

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
import com.fenririx.server.utils.Utils;

@SuppressLint("ResourceAsColor")
public class WaterGlassSizePrompt extends Activity {

	/**
	 * Holds each drink's glass size and logged volume; saveSize writes the new size here before
	 * the record is rescaled.
	 */
	SettingSharedData settingSharedData;
	WaterLogsEntity.WaterEntity waterDetail;
	/**
	 * Drink kind, compared case-insensitively with "water", "tea" and "coffee" to pick labels,
	 * values and storage.
	 */
	String name;
	/**
	 * The four size views are named after the water values; for tea and coffee they show and save
	 * smaller values.
	 */
	TextView size500;
	TextView size350;
	TextView size250;
	TextView size100;
	TextView cancel;

	WaterDaoImpl waterDB;
	GreenTeaDaoImpl greenDB;
	/**
	 * Record for the selected day, loaded by the matching update method and then saved back.
	 */
	GreenEntity greenDetail;
	CoffeeDaoImpl coffeeDB;
	CoffeeEntity coffeeDetail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.showDialogAnimation(this);
		setContentView(R.layout.water_glass_size_prompt);
		System.out.println("Glass size clicked ==111");
		// Created before initView so that clicks, which call into these objects, always find them
		// set.
		settingSharedData = new SettingSharedData(WaterGlassSizePrompt.this);
		waterDB = new WaterDaoImpl(this);
		greenDB = new GreenTeaDaoImpl(this);
		coffeeDB = new CoffeeDaoImpl(this);
		initView();
	}

	private void initView() {
		cancel = (TextView) findViewById(R.id.txtCancel);
		size500 = (TextView) findViewById(R.id.tv_500_value);
		size350 = (TextView) findViewById(R.id.tv_350_value);
		size250 = (TextView) findViewById(R.id.tv_250_value);
		size100 = (TextView) findViewById(R.id.tv_100_value);
		// The fallback to water applies only if reading the extra throws.
		try {
			name = getIntent().getStringExtra("name");
		} catch (Exception e) {
			name = "water";
		}
		// Tea and coffee use smaller cup sizes than water
		if (name.equalsIgnoreCase("tea")) {
			size500.setText("250 ml");
			size350.setText("200 ml");
			size250.setText("150 ml");
			size100.setText("100 ml");
		}
		// Coffee gets the same labels as tea, so the same four views serve every drink.
		if (name.equalsIgnoreCase("coffee")) {
			size500.setText("250 ml");
			size350.setText("200 ml");
			size250.setText("150 ml");
			size100.setText("100 ml");
		}

		System.out.println("TExt view valus is == "+size500+"=="+size350+"=="+size250+"=="+size100);

		// All five views share one listener, which tells them apart by view id.
		size500.setOnClickListener(mClick);
		size350.setOnClickListener(mClick);
		size250.setOnClickListener(mClick);
		size100.setOnClickListener(mClick);
		cancel.setOnClickListener(mClick);

	}

	/**
	 * Maps the tapped view to millilitres. For tea and coffee the three larger options give 250,
	 * 200 and 150, and for water 500, 350 and 250. Every size branch saves and finishes at once
	 * through updateWaterGlassSize, then also posts a finish that runs 500 ms later.
	 */
	View.OnClickListener mClick =new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Cancel skips saving and setResult, so the caller gets the default result.
			if (v.getId()==cancel.getId()) {
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
	                @Override
	                public void run() {
	                	WaterGlassSizePrompt.this.finish();
	                }
	            }, 500);
			}
			else if (v.getId()==size500.getId()) {
				if (name.equalsIgnoreCase("tea"))
					updateWaterGlassSize(250);
				else if (name.equalsIgnoreCase("coffee"))
					updateWaterGlassSize(250);
				else {
					updateWaterGlassSize(500);
				}
				// updateWaterGlassSize has already called finish; this posts a second finish on
				// the main thread's handler after 500 ms.
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
	                @Override
	                public void run() {
	                	WaterGlassSizePrompt.this.finish();
	                }
	            }, 500);
			}
			else if (v.getId()==size350.getId()) {
				if (name.equalsIgnoreCase("tea"))
					updateWaterGlassSize(200);
				else if (name.equalsIgnoreCase("coffee"))
					updateWaterGlassSize(200);
				else {
					updateWaterGlassSize(350);
				}
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
	                @Override
	                public void run() {
	                	WaterGlassSizePrompt.this.finish();
	                }
	            }, 500);
			}
			else if (v.getId()==size250.getId()) {
				if (name.equalsIgnoreCase("tea"))
					updateWaterGlassSize(150);
				else if (name.equalsIgnoreCase("coffee"))
					updateWaterGlassSize(150);
				else {
					updateWaterGlassSize(250);
				}
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
	                @Override
	                public void run() {
	                	WaterGlassSizePrompt.this.finish();
	                }
	            }, 500);
			}
			else if (v.getId()==size100.getId()) {
				// 100 ml is the smallest option for every drink, so this branch does not check
				// name.
				updateWaterGlassSize(100);
				Handler handler = new Handler();
				handler.postDelayed(new Runnable() {
	                @Override
	                public void run() {
	                	WaterGlassSizePrompt.this.finish();
	                }
	            }, 500);
			}
		}
	};
	
	
	/**
	 * The size goes through a string because saveSize takes a string and parses it back to an int.
	 */
	private void updateWaterGlassSize(int size) {
		saveSize(String.valueOf(size));
		this.setResult(RESULT_OK);
		finish();
	}

	/**
	 * Matching ignores case, so "Tea" also matches "tea". A name that matches none of the three
	 * saves nothing, but the caller still sets RESULT_OK.
	 */
	public void saveSize(String updatedSizeValue) {
		if (name.equalsIgnoreCase("water")) {
			// The new size must be stored before updateWaterDb, which reads it from the
			// preferences as the target size while the old size comes from the record.
			settingSharedData.setWaterGlassSize(Integer.parseInt(updatedSizeValue));
			updateWaterDb();
		} else if (name.equalsIgnoreCase("Tea")) {
			settingSharedData.setGreenGlassSize(Integer.parseInt(updatedSizeValue));
			updateTeaDb();
		} else if (name.equalsIgnoreCase("coffee")) {
			settingSharedData.setcoffeeGlassSize(Integer.parseInt(updatedSizeValue));
			updateCoffeeDb();
		}

	}

	// Rescales today's logged volume so the number of glasses stays the same with the new glass size
	private void updateWaterDb() {
		waterDetail = waterDB.getWaterDetailByDate(Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue));
		// The old size comes from the record. A stored 0 falls back to the preference, which
		// already holds the new size, so the volume only rounds down to whole glasses. Example:
		// 1100 ml at 250 gives 1100/250 = 4 glasses; a new 500 ml size then stores 4 * 500 = 2000
		// ml.
		int fWaterSize = Integer.parseInt(waterDetail.getGlassVolume());
		if (fWaterSize == 0)
			fWaterSize = settingSharedData.getWaterGlassSize();
		int waterGlasses = Integer.parseInt(waterDetail.getWaterVolume())/fWaterSize;
		int waterVol = waterGlasses * settingSharedData.getWaterGlassSize();
		System.out.println("Update water db == "+waterGlasses+"==="+waterVol+"=="+waterDetail.getWaterVolume()+"=="+waterDetail.getGlassVolume());
		// The preference volume is kept equal to the record's new volume.
		settingSharedData.setWaterVol(waterVol);
		waterDetail.setWaterVolume(String.valueOf(waterVol));
		waterDetail.setGlassVolume(settingSharedData.getWaterGlassSize()+"");
		// The glass count comes from the preferences, not from waterGlasses.
		waterDetail.setGlassNumber(settingSharedData.getWaterGlasses());
		saveWaterDetail(waterDetail);
	}

	/**
	 * Works like updateWaterDb but on cup fields. Example: 600 ml at a 200 ml cup is 3 cups; a new
	 * 150 ml cup stores 450 ml.
	 */
	private void updateTeaDb() {
		greenDetail = greenDB.getGreenDetailByDate(Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue));
		int fTeaSize = Integer.parseInt(greenDetail.getCupVolume());
		System.out.println("Update tea db 0000 == "+fTeaSize+" prefr tea volume "+Integer.parseInt(greenDetail.getGreenTeaVolume())+" tea cup size : "+settingSharedData.getGreenGlassSize());
		if (fTeaSize==0)
	        fTeaSize = settingSharedData.getGreenGlassSize();
		System.out.println("Update tea db 1111 == "+fTeaSize+" prefr tea volume "+Integer.parseInt(greenDetail.getGreenTeaVolume())+" tea cup size : "+settingSharedData.getGreenGlassSize()+" check drankglass : "+Integer.parseInt(greenDetail.getGreenTeaVolume())/fTeaSize);
		int drankGlass = Integer.parseInt(greenDetail.getGreenTeaVolume())/fTeaSize;
		int drankTeaVol = (drankGlass) * (settingSharedData.getGreenGlassSize());
		System.out.println("Update tea db 2222 == "+drankGlass+"==="+drankTeaVol+"=="+Integer.parseInt(greenDetail.getGreenTeaVolume())+"=="+greenDetail.getCupVolume());
		settingSharedData.setGreenTeaVol(drankTeaVol);
		greenDetail.setGreenTeaVolume(String.valueOf(drankTeaVol));
		greenDetail.setCupVolume(settingSharedData.getGreenGlassSize()+"");
		greenDetail.setCupNumber(settingSharedData.getGreenGlasses());
		saveTeaDetail(greenDetail);
	}

	/**
	 * Saves the record as an update or an insert, keyed by its date. A null record is replaced by
	 * an empty WaterEntity, which as an inner class needs an enclosing WaterLogsEntity instance.
	 */
	private void saveWaterDetail(WaterLogsEntity.WaterEntity waterDetailTemp) {
		if (waterDetailTemp == null) {
			WaterLogsEntity waterLogs = new WaterLogsEntity();
		     waterDetailTemp = waterLogs.new WaterEntity();
		}

		// A missing date defaults to the selected day as a string, which the next lines parse as a
		// long.
		if (waterDetailTemp.getDate() == null)
			waterDetailTemp.setDate(Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue) + "");
		waterDetailTemp.setEmail(UserDetailEntity.getInstance(this).getEmail());
		// A returned id of 0 means no row exists for this date, so the record is inserted;
		// otherwise the existing row is updated under that id.
		long id = waterDB.isWaterExist(Long.parseLong(waterDetailTemp.getDate()));
		MyLogger.println("Water detail fragment saving ==" + id + "===" + Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue) + " detail : " + waterDetailTemp);
		if (id != 0) {
			waterDetailTemp.setId(id);
			waterDB.updateWaterDetail(waterDetailTemp, true, "waterEditPrompt");
		} else {
			waterDB.insertWater(waterDetailTemp, true);
		}
	}

	/**
	 * Works like saveWaterDetail for tea, through the green-tea DAO.
	 */
	private void saveTeaDetail(GreenEntity greenDetailTemp) {
		if (greenDetailTemp == null) {
			greenDetailTemp = new GreenEntity();
		}

		if (greenDetailTemp.getDate() == null)
			greenDetailTemp.setDate(Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue) + "");
		greenDetailTemp.setEmail(UserDetailEntity.getInstance(this).getEmail());
		long id = greenDB.isGreenExist(Long.parseLong(greenDetailTemp.getDate()));
		MyLogger.println("tea detail fragment saving ==" + id + "===" + Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue) + " detail : " + greenDetailTemp);
		if (id != 0) {
			greenDetailTemp.setId(id);
			greenDB.updateGreenDetail(greenDetailTemp, true, "teaEditPrompt");
		} else {
			greenDB.insertGreen(greenDetailTemp, true);
		}
	}
	
	/**
	 * Works like updateTeaDb, but for coffee the volume is read and written through the entity's
	 * GreenTeaVolume accessors.
	 */
	private void updateCoffeeDb() {
		coffeeDetail = coffeeDB.getCoffeeDetailByDate(Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue));
		int fCoffeeSize = Integer.parseInt(coffeeDetail.getCupVolume());
		System.out.println("Update tea db 0000 == "+fCoffeeSize+" prefr tea volume "+Integer.parseInt(coffeeDetail.getGreenTeaVolume())+" tea cup size : "+settingSharedData.getcoffeeGlassSize());
		if (fCoffeeSize==0)
	        fCoffeeSize = settingSharedData.getcoffeeGlassSize();
		System.out.println("Update tea db 1111 == "+fCoffeeSize+" prefr tea volume "+Integer.parseInt(coffeeDetail.getGreenTeaVolume())+" tea cup size : "+settingSharedData.getcoffeeGlassSize()+" check drankglass : "+Integer.parseInt(coffeeDetail.getGreenTeaVolume())/fCoffeeSize);
		int drankGlass = Integer.parseInt(coffeeDetail.getGreenTeaVolume())/fCoffeeSize;
		int drankCoffeeVol = (drankGlass) * (settingSharedData.getcoffeeGlassSize());
		System.out.println("Update tea db 2222 == "+drankGlass+"==="+drankCoffeeVol+"=="+Integer.parseInt(coffeeDetail.getGreenTeaVolume())+"=="+coffeeDetail.getCupVolume());
		settingSharedData.setcoffeeVol(drankCoffeeVol);
		coffeeDetail.setGreenTeaVolume(String.valueOf(drankCoffeeVol));
		coffeeDetail.setCupVolume(settingSharedData.getcoffeeGlassSize()+"");
		coffeeDetail.setCupNumber(settingSharedData.getcoffeeGlasses());
		saveCoffeeDetail(coffeeDetail);
	}

	/**
	 * Works like saveTeaDetail, saving the coffee record by date through the coffee DAO.
	 */
	private void saveCoffeeDetail(CoffeeEntity coffeeDetailTemp) {
		if (coffeeDetailTemp == null) {
			coffeeDetailTemp = new CoffeeEntity();
		}

		if (coffeeDetailTemp.getDate() == null)
			coffeeDetailTemp.setDate(Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue) + "");
		coffeeDetailTemp.setEmail(UserDetailEntity.getInstance(this).getEmail());
		long id = coffeeDB.isCoffeeExist(Long.parseLong(coffeeDetailTemp.getDate()));
		MyLogger.println("tea detail fragment saving ==" + id + "===" + Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue) + " detail : " + coffeeDetailTemp);
		if (id != 0) {
			coffeeDetailTemp.setId(id);
			coffeeDB.updateCoffeeDetail(coffeeDetailTemp, true, "teaEditPrompt");
		} else {
			coffeeDB.insertCoffee(coffeeDetailTemp, true);
		}
	}

}
