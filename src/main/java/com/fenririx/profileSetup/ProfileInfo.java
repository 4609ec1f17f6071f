/*
 * Shows and edits the user's profile: height, target weight, date of birth, gender, activity
 * level, goal, picture and an estimated daily calorie figure. initView reads the shared
 * UserDetailEntity instance, converts stored height to centimetres when that is the user's unit,
 * and fills the fields and spinners. Pressing save runs validateFields. On success it calls
 * updateDatabase, which writes the edited values back into the same instance, stores them in the
 * local database and posts them to the updateProfile endpoint, and then the screen closes.
 * Calendar, picture and reminder screens are opened for a result and handled in onActivityResult,
 * and the server reply arrives in onServerResponseSuccess.
 */
package com.fenririx.profileSetup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.UserDaoImpl;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.recipies.ImageLoader;
import com.fenririx.appdashboard.DashBoardDemo;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.AppParser;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.CalendarMevo;
import com.fenririx.server.utils.ImageCropper;
import com.fenririx.server.utils.Utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * VolleyClient is built with this activity as both context and IResponseUpdater, so replies to its
 * requests come back to onServerResponseSuccess and onServerResponseError.
 */
public class ProfileInfo extends Activity implements IResponseUpdater{

	private ImageView Circular_Recipes;
	public static EditText editHeight,editDOB,editWeightLoss,editCalories;
	
	public static Spinner spinner_gender,spinner_activityLevel,spinner_goal;
	/**
	 * Item order sets the spinner positions: getGenderLevel maps "Male" to 0 and "Female" to 1,
	 * and updateDatabase maps position 0 back to "Male" and any other position to "Female".
	 */
	String[] gender={"Male","Female"};
	
	/**
	 * Positions 0 to 3 match the strings that updateDatabase stores ("Sedentry", "Moderate",
	 * "Active", "Intense") and getAcitivityLevel reads back; these labels are only display text.
	 */
	String[] activityLevel={"Sendentry","Moderate","Active","Intenseactive"};
	/**
	 * initView never sets this spinner's selection, so it opens on its first item.
	 */
	String[] goal={"Lose","Maintain"};
	Button save;
	ImageButton penButton;
	ImageView back,calender;
	TextView txtForName;
	/**
	 * Static, so its value outlives a single instance of the screen; onResume only compares it
	 * with 0.
	 */
	public static long dateValue;
	/**
	 * value holds the calorie text made by calculateDailyCalorie, which initView later puts into
	 * editCalories.
	 */
	String formatDate,value;

	TextView txtHeight;
	UserDaoImpl userDB;
	VolleyClient client;
	String from = null;

	/**
	 * Converted height and target weight that updateDatabase writes into the user instance.
	 */
	float lbs;float inch;

	/**
	 * Scratch values for unit conversion and rounding; kgs keeps its last value between initView
	 * and updateDatabase.
	 */
	double kgs,kgs1,cms,cms1;

	ImageLoader imageLoader;

	public static int SELECT_FILE = 2;
	public static int REQUEST_CAMERA = 1;

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.profileinfo);
		Utils.setstatusBarColor(R.color.profile_header_status,ProfileInfo.this);
		// initView looks up views in the layout, so it must run after setContentView.
		initView();
	}


	private void initView() {
		client = new VolleyClient(this, this);
		userDB = new UserDaoImpl(this);
		// Runs before any view is found; it only fills value, which is written to editCalories
		// near the end of initView.
		calculateDailyCalorie();
		imageLoader=new ImageLoader(this);
		 calender = (ImageView)findViewById(R.id.imgCalender);
		 back = (ImageView)findViewById(R.id.iv_profile_back);
		 penButton=(ImageButton)findViewById(R.id.penButton);
		 txtHeight = (TextView) findViewById(R.id.txtHeight);
		 txtForName=(TextView)findViewById(R.id.txtForName);
		 txtForName.setText("Welcome "+ UserDetailEntity.getInstance(this).getName());
		 Circular_Recipes = (ImageView)findViewById(R.id.Circular_Recipes);
		 editHeight=(EditText)findViewById(R.id.editHeight);
		 editDOB=(EditText)findViewById(R.id.editDOB);
		 editWeightLoss=(EditText)findViewById(R.id.editWeightLoss);
		 editCalories=(EditText)findViewById(R.id.editCalories);

		 // keep the soft keyboard hidden when the screen opens
		 this.getWindow().setSoftInputMode(
			       WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		 ArrayAdapter genderAdapter = new ArrayAdapter(this, R.layout.spinner_gender, gender);
		 spinner_gender = (Spinner) findViewById(R.id.spinner_gender);
		 spinner_gender.setAdapter(genderAdapter);

		 ArrayAdapter activityAdapter = new ArrayAdapter(this, R.layout.spinner_gender, activityLevel);
		 spinner_activityLevel = (Spinner) findViewById(R.id.spinner_activityLevel);
		 spinner_activityLevel.setAdapter(activityAdapter);

		 ArrayAdapter goalAdapter = new ArrayAdapter(this, R.layout.spinner_gender, goal);
		 spinner_goal = (Spinner) findViewById(R.id.spinner_goal);
		 spinner_goal.setAdapter(goalAdapter);

		 save=(Button)findViewById(R.id.btn_Save);

		 // Moving focus to the height label keeps editHeight from taking focus first, working
		 // together with the hidden-keyboard mode above.
		 txtHeight.setFocusable(true);
		 txtHeight.setFocusableInTouchMode(true);
		 editHeight.clearFocus();
		 txtHeight.requestFocus();

		 // In the centimetre case the stored height is treated as inches and multiplied by 2.54,
		 // e.g. 70 becomes 177.8 and is shown as "177.8"; any other unit shows the stored value
		 // unchanged.
		 String ft=UserDetailEntity.getInstance(this).getHeight()+"";
		 if(UserDetailEntity.getInstance(this).getHeightunit().equalsIgnoreCase(AppConstants.CmsUnit))
		 {
			double feetInt=0;

			if(ft!= null && ft.length()>0){
				feetInt=Double.parseDouble(ft);
			   }

			cms=feetInt * 2.54;
			DecimalFormat numberFormat = new DecimalFormat("##.####", DecimalFormatSymbols.getInstance(Locale.US));
			// The format-then-parse round trip writes a dot, the only decimal separator that
			// parseDouble accepts, whatever the device locale.
			cms1=Double.parseDouble(numberFormat.format(cms));
			editHeight.setText(""+cms1);
		 }else{
			 editHeight.setText(""+UserDetailEntity.getInstance(this).getHeight());
		 }

		 // In kilograms the stored target weight is only rounded to two decimals, not converted,
		 // e.g. 72.456 is shown as 72.46; any other unit shows the raw value.
		 String lb=UserDetailEntity.getInstance(this).getTargetweight()+"";

		 if(UserDetailEntity.getInstance(this).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit))
		 {
			 if(lb!= null && lb.length()>0){
				 kgs=Double.parseDouble(lb);
			 }

			 DecimalFormat numberFormat1 = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
			 kgs1=Double.parseDouble(numberFormat1.format(kgs));
			 editWeightLoss.setText(""+kgs1);
		 }else{
			 editWeightLoss.setText(""+UserDetailEntity.getInstance(this).getTargetweight());
		 }


		 // A failure while loading the picture is only printed, so the screen still opens without
		 // an image.
		 try{
			 Circular_Recipes.setTag(UserDetailEntity.getInstance(this).getPic_path());
			 imageLoader.DisplayImage(UserDetailEntity.getInstance(this).getPic_path(),
					 ProfileInfo.this, Circular_Recipes, "THUMB");
		}catch(Exception ex) {
			ex.printStackTrace();
		}
		 // Stored strings that match no item fall back to position 0.
		 spinner_gender.setSelection(getGenderLevel(UserDetailEntity.getInstance(this).getGender()));
		 spinner_activityLevel.setSelection(getAcitivityLevel(UserDetailEntity.getInstance(this).getActivity_level()));
		 editCalories.setText(value);
		 // One listener serves every clickable view, and mClick tells them apart by id.
		 save.setOnClickListener(mClick);
		 penButton.setOnClickListener(mClick);
		 back.setOnClickListener(mClick);
		 Circular_Recipes.setOnClickListener(mClick);
		 calender.setOnClickListener(mClick);

	}

	/**
	 * Returns the spinner position for a stored gender, and any other text gives 0. str must be
	 * non-null, since equalsIgnoreCase is called on it.
	 */
	private int getGenderLevel(String str){
		if(str.equalsIgnoreCase("Male")){
			return 0;
		}else if(str.equalsIgnoreCase("Female")){
			return 1;
		}
		return 0;
	}
	/**
	 * Maps the activity strings written by updateDatabase to spinner positions; unknown text gives
	 * 0, and str must be non-null.
	 */
	private int getAcitivityLevel(String str)
	{
		if(str.equalsIgnoreCase("Sedentry")){
			return 0;
		}else if(str.equalsIgnoreCase("Moderate")){
			return 1;
		}else if(str.equalsIgnoreCase("Active")){
			return 2;
		}else if(str.equalsIgnoreCase("Intense")){
			return 3;
		}

		return 0;
	}
	/**
	 * Checks the fields in a fixed order and shows a toast for the first empty text field or
	 * unselected spinner (position below 0), then stops. Only when every check passes does it
	 * save, send the update and close the screen. finish runs right after updateDatabase starts
	 * the request, without waiting for the reply.
	 */
	private void validateFields() {
		if(editHeight != null && editHeight.getText().toString().length() <1){
			Utils.showToast(ProfileInfo.this, getResources().getString(R.string.enter_height_toast));
		} else if(editDOB != null && editDOB.getText().toString().length() <1){
			Utils.showToast(ProfileInfo.this, getResources().getString(R.string.enter_dob_toast));
		}else if(editWeightLoss != null && editWeightLoss.getText().toString().length() <1){
			Utils.showToast(ProfileInfo.this, getResources().getString(R.string.enter_weightloss_toast));
		}else if(editCalories != null && editCalories.getText().toString().length() <1){
			Utils.showToast(ProfileInfo.this, getResources().getString(R.string.enter_calories_toast));
		}else if(spinner_gender.getSelectedItemPosition()<0){
			Utils.showToast(ProfileInfo.this, getResources().getString(R.string.enter_gender_toast));
		}else if(spinner_activityLevel.getSelectedItemPosition()<0){
			Utils.showToast(ProfileInfo.this, getResources().getString(R.string.enter_activitylevel_toast));
		}else if(spinner_goal.getSelectedItemPosition()<0){
			Utils.showToast(ProfileInfo.this, getResources().getString(R.string.enter_goal_toast));
		}else{
			saveData();
			updateDatabase();
			finish();
	}
	}
	/**
	 * Each request code started here (200, 300, 100) has a matching branch in onActivityResult.
	 */
	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {

			if (view.getId() == save.getId()){
				validateFields();
			}else if(view.getId()==penButton.getId()){
				Intent intent = new Intent(ProfileInfo.this,ReminderActivity.class);
				startActivityForResult(intent, 200);

			}else if(view.getId()==back.getId()){
				finish();
			}else if(view.getId()==Circular_Recipes.getId()){
				Intent intent = new Intent(ProfileInfo.this,ImageCropper.class);
				intent.putExtra("from", "profile");
				startActivityForResult(intent, 300);

			}else if(view.getId()==calender.getId())
			{
				Intent intent = new Intent(ProfileInfo.this,CalendarMevo.class);
				startActivityForResult(intent, 100);

			}

		}
	};

     private void saveData() {
    	 Utils.showToast(ProfileInfo.this, getResources().getString(R.string.data_saved));
	}

     /**
      * Returns the calorie estimate as text and also stores it in value; height is multiplied by
      * 2.54, so the stored height is treated as inches. When the gender is neither "Male" nor
      * "Female" in exact case, DailyCal stays 0.0 and the result is "0".
      */
     public String calculateDailyCalorie()
     {
    	 double DailyCal=0.0;

    	 // Mifflin-St Jeor estimate
    	 if("Male".equals(UserDetailEntity.getInstance(ProfileInfo.this).getGender()))
    	 {
    		 DailyCal=((10* UserDetailEntity.getInstance(this).getWeight())+
    				 (6.25*UserDetailEntity.getInstance(this).getHeight()*2.54)-
    				 (5*UserDetailEntity.getInstance(this).getAge()))+5;
    	 }
    	 else  if("Female".equals(UserDetailEntity.getInstance(ProfileInfo.this).getGender()))
    	 {
    		 DailyCal=((10* UserDetailEntity.getInstance(this).getWeight())+
    				 (6.25*UserDetailEntity.getInstance(this).getHeight()*2.54)-
    				 (5*UserDetailEntity.getInstance(this).getAge()))-161;
    	 }

    	 // Keeps at most two decimals, e.g. a male with weight 70, height 70 and age 30 gives 700
    	 // + 1111.25 - 150 + 5 = 1666.25, shown as "1666.25".
    	 DecimalFormat numberFormat1 = new DecimalFormat("##.##");
        // This DecimalFormat uses the default locale, so the decimal separator follows the device
        // settings.
        value = numberFormat1.format(DailyCal);


    	 return value+"";

     }

	@Override
	public void onResume() {
		super.onResume();
		if (dateValue != 0)
		{

		}
	}

	@Override
	public void onServerResponseSuccess(String urlString, String response) {
		MyLogger.println("Successful"+ response);
		AppParser parser = new AppParser();
		String msg = parser.getMessage(response);
		if(msg != null){
			if(urlString.equalsIgnoreCase("http://api.example/api/v3.0/updateProfile")){
				// On an authorised reply the server's copy of the user replaces the local one. It
				// is inserted when the local database has no user id yet (getUserDBID() returns 0)
				// and updated otherwise. It then becomes the shared instance, the session is
				// marked logged in and the dashboard opens.
				if(msg.contains(AppParser.Authorisedresponse)){
					UserDaoImpl userDB = new UserDaoImpl(this);
					UserDetailEntity user =  parser.fetchUserDetail(response, ProfileInfo.this);
					if(userDB.getUserDBID() == 0){
						userDB.insertUserDetails(user);
					}else{
						userDB.updateUserDetail(user);
					}
					UserDetailEntity.setUserDetailEntity(user);
					UserDetailEntity.getInstance(this).setPic_path(user.getPic_path(),"profileinfo1111");
					AppSharedData sharedData = new AppSharedData(this);
					sharedData.setLoggedIn(true);
					Intent intent = new Intent(ProfileInfo.this, DashBoardDemo.class);
					startActivity(intent);
					finish();
				}else{
					// Any other message shows an error toast and leaves the screen open.
					Toast.makeText(ProfileInfo.this, "Invalid Login Creditiantial", Toast.LENGTH_SHORT).show();
				}

			}

		}

	}

	@Override
	public void onServerResponseError(String urlString, String response) {

	}

	/**
	 * Copies the edited fields into the shared UserDetailEntity, writes it to the local database
	 * and posts it to updateProfile. validateFields has already made sure the text fields are
	 * non-empty before this runs.
	 */
	private void updateDatabase() {

		String ft1=editHeight.getText().toString();
		// Centimetres are turned back into inches with 0.3937 and rounded to four decimals, e.g.
		// 177.8 gives 69.99986, stored as 69.9999.
		if(UserDetailEntity.getInstance(this).getHeightunit().equalsIgnoreCase(AppConstants.CmsUnit))
		{
			if(ft1!= null && ft1.length()>0){
				cms=Double.parseDouble(ft1) * 0.3937;
				DecimalFormat numberFormat = new DecimalFormat("##.####", DecimalFormatSymbols.getInstance(Locale.US));
				inch=Float.parseFloat(numberFormat.format(cms));
				UserDetailEntity.getInstance(ProfileInfo.this).setHeight(inch,"profileinfo0000");
			   }
		}
		else if(UserDetailEntity.getInstance(this).getHeightunit().equalsIgnoreCase(AppConstants.feetUnit))
		{
			// In feet mode the text is stored as typed; non-numeric text throws
			// NumberFormatException.
			float feet=Float.parseFloat(editHeight.getText().toString());
			UserDetailEntity.getInstance(ProfileInfo.this).setHeight(feet,"profileinfo0001");
		}

		String lb1=editWeightLoss.getText().toString();
		// Kilograms are stored after rounding to two decimals, without conversion, while pounds
		// are stored as typed.
		if(UserDetailEntity.getInstance(this).getWeightunit().equalsIgnoreCase(AppConstants.kgUnit))
		{
			if(lb1!= null && lb1.length()>0){
				kgs=Double.parseDouble(lb1);
			   }

			DecimalFormat numberFormat1 = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
			lbs=Float.parseFloat(numberFormat1.format(kgs));
			UserDetailEntity.getInstance(ProfileInfo.this).setTargetweight(lbs,"profileinfo1");
		}
		else if(UserDetailEntity.getInstance(this).getWeightunit().equalsIgnoreCase(AppConstants.poundUnit))
		{
			float lbs=Float.parseFloat(editWeightLoss.getText().toString());
			UserDetailEntity.getInstance(ProfileInfo.this).setTargetweight(lbs,"profileinfo2");
		}

		  if(spinner_gender.getSelectedItemPosition()==0)
			{
				UserDetailEntity.getInstance(ProfileInfo.this).setGender("Male");
			}else
			{
				UserDetailEntity.getInstance(ProfileInfo.this).setGender("Female");
			}

		// The date of birth is kept in seconds, read from the field as the calendar result writes it
		// (dd/MM/yyyy); text in another form keeps the stored date.
		try {
			UserDetailEntity.getInstance(ProfileInfo.this).setDateofbirth(new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).parse(editDOB.getText().toString()).getTime() / 1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Stores the same strings that getAcitivityLevel matches when the screen is opened again.
		if(spinner_activityLevel.getSelectedItemPosition() == 0){
			UserDetailEntity.getInstance(ProfileInfo.this).setActivity_level("Sedentry","peofilesetupinfo");
		}else if(spinner_activityLevel.getSelectedItemPosition() == 1){
			UserDetailEntity.getInstance(ProfileInfo.this).setActivity_level("Moderate","peofilesetupinfo");
		}else if(spinner_activityLevel.getSelectedItemPosition() == 2){
			UserDetailEntity.getInstance(ProfileInfo.this).setActivity_level("Active","peofilesetupinfo");
		}else if(spinner_activityLevel.getSelectedItemPosition() == 3){
			UserDetailEntity.getInstance(ProfileInfo.this).setActivity_level("Intense","peofilesetupinfo");
		}
		

		
		  // ProfileInfoPrompt.from records where a new picture came from. "camera" encodes the
		  // captured photo and "gallery" reads the chosen file; either result replaces pic_path
		  // before the user is saved.
		  if(ProfileInfoPrompt.from != null){
					if (ProfileInfoPrompt.from.equalsIgnoreCase("camera")) {
						String imgString = Utils.getEncodedImage(ProfileInfoPrompt.photo);
						UserDetailEntity.getInstance(this).setPic_path(imgString,"profileinfo2222");
					} else if (ProfileInfoPrompt.from
							.equalsIgnoreCase("gallery")) {
						String imgString = Utils.getImageInString(ProfileInfoPrompt.file, ProfileInfo.this);
						UserDetailEntity.getInstance(this).setPic_path(imgString,"profileinfo3333");
					}
				}
		  
		  // The local row is updated before the server call, and an authorised reply later
		  // overwrites it with the server's data.
		  userDB.updateUserDetail(UserDetailEntity.getInstance(ProfileInfo.this));
		  
		  UserDetailEntity userInfo = UserDetailEntity.getInstance(this);
			// The whole user instance is sent as its toString() text, and the reply arrives in
			// onServerResponseSuccess with this URL.
			client.makeRequest("http://api.example/api/v3.0/updateProfile",
					userInfo.toString(), "ProfileSetup", true, VolleyClient.PromptTypes.OnlyCircle, AppConstants.LABEL_NONE);
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Results other than RESULT_OK change nothing.
		if(resultCode==Activity.RESULT_OK)
		{
			if(requestCode==100)
			{

				Bundle extras=data.getExtras();
				long datevalue=extras.getLong("date");
				// The calendar returns milliseconds, and dividing by 1000 gives seconds before
				// formatting. The dd/MM/yyyy pattern matches the one updateDatabase parses.
				datevalue=datevalue/1000;
			        String formatedDate=Utils.getFormatedDate(datevalue, "dd/MM/yyyy");

				editDOB.setText(formatedDate);
			}else if(requestCode==200)
			{

				// The reminder screen's "data" bitmap is only logged.
				Bitmap bp = (Bitmap) data.getExtras().get("data");
				MyLogger.println("Activity result inside crop==="+bp);
			}else if(requestCode==300)
			{
				// The cropped image arrives as bytes under "bitmap" and is shown here; pic_path is
				// not changed.
				byte[] bis=data.getByteArrayExtra("bitmap");
				Bitmap bmp = BitmapFactory.decodeByteArray(bis, 0, bis.length);
				Circular_Recipes.setImageBitmap(bmp);
			}
		}

	}






}
