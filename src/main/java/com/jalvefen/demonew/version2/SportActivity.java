/*
 * Lists the stored sports goals as rows, opens SetGoalsAct to add a goal (only while a wristband
 * is connected) or to edit a row's goal, and sends the day's goals to the band as a byte packet.
 * Connection state comes from a broadcast receiver registered in onCreate and unregistered in
 * onDestroy, and the add button reads it. A result from SetGoalsAct drops the stored copy of the
 * sport and builds a packet: a day byte, then goal triples for the pedometer, the other stored
 * sports for that day and the new sport. It then queues a date write and the goal write, saves the
 * sport and rebuilds the rows. Every rebuild also queues a daily-data request to the band.
 */
package com.jalvefen.demonew.version2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.telvevel.mevo.R;
import com.jalvefen.demonew.util.AppPreference;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.melsavia.android_melsavia_ble.bluetooth.task.WriteOneDataTask;

import java.util.ArrayList;
import java.util.Calendar;

public class SportActivity extends AppCompatActivity
{
	/**
	 * Starts false, so the add button shows a toast instead of opening SetGoalsAct until a
	 * connection broadcast reports true.
	 */
	private boolean			connectionStatus	= false;
	private LinearLayout	layout;
	FloatingActionButton	fab;
	private AppPreference	appPreference;
	/**
	 * Calories per unit of goal, multiplied and cut to int in calculateSportsCalories; e.g. a
	 * walking goal of 10000 gives (int)(10000 × 0.044) = 440 kcal.
	 */
	public final static double	pedoFactor	= 0.044;
	public static final double	ropeFactor	= 1.0;
	public final static double	cyclingFactor	= 4;
	public static final double situpFactor = 0.2;
	public static final double pushupFactor = 0.34;
	
	/**
	 * Result code that onActivityResult treats as a delete request; it differs from RESULT_OK
	 * (-1), so the two cases never overlap.
	 */
	public static int deleteSport = 13;
	/**
	 * Holds the last non-null sport passed to updateData; the row built there reads its type,
	 * goal, name and detail from this field.
	 */
	Sport getCurrentSport = new Sport();
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		appPreference = AppPreference.getInstance(this);
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null)
		{
			actionBar.setDisplayHomeAsUpEnabled(true);
			actionBar.setTitle("Sports Goal");
		}
		
		setContentView(R.layout.activity_sport);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("COM.ACTION.CONNECTION");
		registerReceiver(mReceiver, intentFilter);
		// initView must run before refreshLayout, which clears and fills the layout that initView
		// looks up.
		initView();
		System.out.println("<<<checking SportActivity.onCreate "+appPreference.getTotalSports());
		refreshLayout();
	}
	
	/**
	 * Clears every row and adds one per stored sport, so the rows match AppPreference after each
	 * call.
	 */
	public void refreshLayout()
	{
		layout.removeAllViews();
		for (Sport sport : appPreference.getTotalSports()) {
			updateData(sport);
		}
		hitSport();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getItemId() == android.R.id.home)
		{
			// Up navigation closes the screen; the item is still passed on to the superclass.
			finish();
		}
		return super.onOptionsItemSelected(item);
	}
	
	private void initView()
	{
		layout = (LinearLayout) findViewById(R.id.ll_views);
		fab = (FloatingActionButton) findViewById(R.id.btn_add_sport);
		fab.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				if (connectionStatus)
				{
					System.out.println("<<<< child count : "+layout.getChildCount());
					// Adding works only while fewer than five rows exist; with five rows the toast
					// shows instead.
					if(layout.getChildCount()<5){
						startActivityForResult(new Intent(SportActivity.this, SetGoalsAct.class), 101);
					}else{
						Toast.makeText(SportActivity.this,
									   "Only 5 sports are allowed", Toast.LENGTH_SHORT).show();
					}
				}
				else
				{
					displayMessage("Please connect device");
				}
			}
		});
	}
	
	private void displayMessage(String s)
	{
		Toast.makeText(this, s, Toast.LENGTH_SHORT).show();
	}
	
	private final BroadcastReceiver mReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			final String action = intent.getAction();
			if (action.equals("COM.ACTION.CONNECTION"))
			{
				// An intent without the extra is ignored, so it cannot reset the status to the
				// false default.
				if (!intent.hasExtra("connectionstatus"))
				{
					return;
				}
				boolean state = intent.getBooleanExtra("connectionstatus", false);
				System.out.println("<<<checking DeviceCallBack sportsactivity initial onrecieve 1111 : "+state);
				connectionStatus = state;
			}
		}
	};
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registration in onCreate.
		unregisterReceiver(mReceiver);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// 101 is an add request from the floating button, 102 an edit request from a row click;
		// both end alike.
		if (requestCode == 101 || requestCode == 102)
		{
			if (resultCode == RESULT_OK)
			{
				Sport sport = (Sport) data.getSerializableExtra("selected_sport");
				System.out.println("<<<< updates sports 1111 : "+sport.toString());
				// The stored sport (an edited one, or one chosen again) is dropped first, so addSport
				// sends the day's goals with the new goal in place of the old one, and the rows are
				// then rebuilt from what is stored.
				appPreference.deleteSportGoal(sport);
				addSport(sport);
				refreshLayout();
			} else if(resultCode == deleteSport){
				deleteSport();
			}
			
		}
	}
	
	private void hitSport(){
		// Rebuilt on each refresh and handed to the same write queue as the goal packets.
		byte[] dailyData = WristBandDevice.getInstance(this).setWristBand_3BVersion_Dialydata(1, true, 0);
		update(dailyData);
	}
	
	private WristBandDevice getWristBand()
	{
		return WristBandDevice.getInstance(this);
	}
	
	/**
	 * Every packet for the band goes through here as a WriteOneDataTask on the shared background
	 * thread manager.
	 */
	private void update(byte[] datas)
	{
		NewAgreementBackgroundThreadManager.getInstance().addTask(new WriteOneDataTask(this, datas));
	}
	
	private void updateData(Sport sport)
	{

		System.out.println("<<<checking SportActivity.updateData 0000 : "+sport.toString());
		// findViewWithTag compares tags with equals, so a sport equal to one already shown only
		// gets its goal text updated instead of a second row.
		final View view = layout.findViewWithTag(sport);

		if(sport != null){
			getCurrentSport = sport;
		}
		if(view == null)
		{
			// The row is tagged with the sport so that a click can hand it back to SetGoalsAct.
			final View newView = View.inflate(this, R.layout.sport_row, null);
			newView.setTag(getCurrentSport);
			System.out.println("<<<checking SportActivity.updateData 1111 : "+getCurrentSport);
			TextView txtSportName = (TextView) newView.findViewById(R.id.txt_sportname);
			TextView txt_sport_goal = (TextView) newView.findViewById(R.id.txt_sport_goal);
			TextView txt_value = (TextView) newView.findViewById(R.id.txt_value);
			TextView txt_calories = (TextView) newView.findViewById(R.id.burnt_calories);
			txtSportName.setText(UserConfig.getSportName(getCurrentSport.sportType));
			txt_sport_goal.setText("Goal: "+String.valueOf(getCurrentSport.sportGoal));
			// Calories come from the goal times the factor matched on sportName; sportDetail, when
			// present, is parsed as JSON for the progress text.
			txt_calories.setText(calculateSportsCalories(getCurrentSport.sportName, getCurrentSport.sportGoal) + " kcal");
			if(getCurrentSport.sportDetail != null){
				txt_value.setText(getSportsValue(getCurrentSport.sportDetail, txtSportName.getText().toString()));
			}
			newView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					if(layout.getChildCount()<=5){
						System.out.println("<<<checking SportActivity.updateData 2222 : "+(Sport) view.getTag());
						// Edit mode sends the row's own tagged Sport with request code 102, which
						// onActivityResult handles like an add.
						startActivityForResult(new Intent(SportActivity.this, SetGoalsAct.class)
								.putExtra("is_edit_mode", true)
								.putExtra("selected_sport", (Sport) view.getTag()), 102);

					}else{
						Toast.makeText(SportActivity.this,
									   "Only 5 sports are allowed", Toast.LENGTH_SHORT).show();
					}

				}
			});
			layout.addView(newView);
		}else{
			TextView txt_sport_goal = (TextView) view.findViewById(R.id.txt_sport_goal);
			txt_sport_goal.setText("Goal: "+String.valueOf(getCurrentSport.sportGoal));
		}
	}
	
	/**
	 * Names are matched ignoring case against strings from UserConfig.getSportName; e.g. cycling
	 * with goal 30 gives 120, push-up with goal 10 gives (int)3.4 = 3, and an unmatched name such
	 * as "yoga" gives 0.
	 */
	public int calculateSportsCalories(String name, int sportGoal)
	{
		int calories = 0;
		if(name.equalsIgnoreCase("pedometer") || name.equalsIgnoreCase("walking")){
			calories =  (int)(sportGoal*pedoFactor);
		} else if(name.equalsIgnoreCase("rope skipping")){
			calories =  (int)(sportGoal*ropeFactor);
		} else if(name.equalsIgnoreCase("cycling")){
			calories =  (int)(sportGoal*cyclingFactor);
		} else if(name.equalsIgnoreCase("sit-up")){
			calories =  (int)(sportGoal*situpFactor);
		} else if(name.equalsIgnoreCase("push-up")){
			calories =  (int)(sportGoal*pushupFactor);
		}
		System.out.println("<<<< calculate sports calories : "+calories +" name "+name+" sportGoal "+sportGoal);
		return calories;
	}
	
	/**
	 * Keeps the stored order and compares day with get_repeat as is.
	 */
	public ArrayList<Sport> getAllSportsForADay(int day){
		ArrayList<Sport> daySportsDetails = new ArrayList<>();
		for(Sport sport : appPreference.getTotalSports()){
			if(sport.get_repeat() == day){
				daySportsDetails.add(sport);
			}
		}
		return daySportsDetails;
	}
	
	/**
	 * The name is tested with case-sensitive contains in the order shown, and the first match
	 * picks the field and unit. For example, "rock climbing" gives a distance in mtrs and "sit-up"
	 * a count in reps. A name matching none falls back to minutes of activity, and a null parse
	 * result gives "0 mins".
	 */
	public String getSportsValue(String sportsDetail,String sportName){
		System.out.println("<<<checking SportActivity.updateData 0000 "+sportName+" << == >> "+sportsDetail);
		SportsEntity sportsEntity = new Gson().fromJson(sportsDetail, SportsEntity.class);
		if(sportsEntity!= null){
			System.out.println("<<<checking SportActivity.updateData 1111 "+sportName+" << == >> "+sportsDetail);
			if(sportName.contains("mountain") || sportName.contains("rock")){
				return sportsEntity.getDistance()+" mtrs";
			} else if (sportName.contains("pedo") || sportName.contains("walk")){
				return sportsEntity.getSteps()+" steps";
			} else if (sportName.contains("push") || sportName.contains("sit") || sportName.contains("rope") ){
				return sportsEntity.getCount()+" reps";
			} else {
				return sportsEntity.getActivity()+" mins";
			}
		}
		return "0 mins";
	}
	
	/**
	 * The packet starts with the sport's repeat value as one byte, followed by three bytes per
	 * goal.
	 */
	private void addSport(Sport sport){
		ArrayList<Byte> daySportGoals = new ArrayList<>();
		daySportGoals.add(0, (byte) (sport.get_repeat()));

		// E.g. a push-up (type 3) goal of 20 on day 2 with nothing else stored yields 2, 16, 39,
		// 1, 20, 0, 3.
		addPedometerSports(daySportGoals, sport.get_repeat());
		addPreviousSports(daySportGoals, sport.get_repeat());
		addSportsByte(sport, daySportGoals);
		System.out.println("<<<< updates sports : addsports : "+daySportGoals.size());
		byte[] sportSet = getWristBand().setSportGole(daySportGoals);
		// The date packet is queued before the goal packet.
		byte[] dataSet = getWristBand().writeWristBandDateNew();

		update(dataSet);
		update(sportSet);
		System.out.println("<<<< updates sports : addsports 1111 : "+sport);
		// Saved only after the packet is built, so addPreviousSports does not see it and the new
		// goal is encoded once.
		appPreference.setSportGoal(sport);
		System.out.println("<<<< updates sports : addsports 2222 : "+appPreference.getTotalSports());
		// onActivityResult then rebuilds every row through refreshLayout.
		updateData(sport);
	}
	
	private void deleteSport(){
		ArrayList<Byte> daySportGoals = new ArrayList<>();
		int day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
		System.out.println("<<<< delete sports called : ");
		// The packet holds the leading byte 1, then the pedometer triple and the sports still stored
		// for that day, so the band keeps the goals that were not deleted.
		daySportGoals.add(0, (byte) (1));
		addPedometerSports(daySportGoals, 1);
		addPreviousSports(daySportGoals, 1);
		byte[] sportSet = getWristBand().setSportGole(daySportGoals);
		update(sportSet);
		refreshLayout();
	}
	
	private void addPreviousSports(ArrayList<Byte> daySportGoals, int day){
		System.out.println("<<<< updates sports :  previous activities 0000 : "+day+" all sports : "+appPreference.getTotalSports());
		// Each stored sport whose repeat equals day adds a triple after the pedometer triple.
		for(Sport sport :getAllSportsForADay(day)){
			System.out.println("<<<< updates sports :  previous activities 1111 : "+sport);
			addSportsByte(sport, daySportGoals);
		}
	}
	
	/**
	 * The pedometer triple comes right after the leading byte, whatever sports are stored.
	 */
	private void addPedometerSports(ArrayList<Byte> daySportGoals, int day){
		// Fixed pedometer goal of 10000.
		Sport sport = new Sport();
		sport.sportName = "Pedometer";
		sport.sportType = UserConfig.PEDOMETER;
		sport.sportGoal = 10000;
		sport.set_repeat(day);
		addSportsByte(sport, daySportGoals);
	}
	
	// Appends the goal as low byte, high byte, followed by the sport type
	private void addSportsByte(Sport sport, ArrayList<Byte> daySportGoals){
		byte low = 0;
		byte high = 0;
		byte sportNo = 1;
		// E.g. a goal of 10000 is 0x2710, giving low 16 and high 39; only the low 16 bits of the
		// goal are carried, and the type is cut to one byte, so 0x88 appears as -120.
		low =  (byte) (sport.sportGoal);
		high =  (byte) (sport.sportGoal >>> 8);
		sportNo = (byte) (sport.sportType);
		daySportGoals.add(low);
		daySportGoals.add(high);
		daySportGoals.add(sportNo);
		System.out.println("<<<< updates sports : addSportBytes2222 "+low+" "+sportNo+" goal : "+sport.sportGoal+" name  "+sport.sportName);
	}
}
