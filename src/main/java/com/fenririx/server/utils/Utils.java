package com.fenririx.server.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.support.design.widget.Snackbar;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.Spanned;
import android.util.Base64;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.google.android.gms.maps.model.LatLng;
import com.syrofen.beans.ProfileCustomField;
import com.telvevel.mevo.R;
import com.telvevel.mevo.model.UserDetailEntity;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Helpers shared by the screens: day and week bounds (stored dates are epoch seconds), number and
 * unit formatting, images as Base64 text, keyboard, toasts and status bar.
 * The band connection service and the two-button prompt screen are started by class name.
 */
public class Utils {

	private static final float KG_TO_LBS = 2.20462f;
	/** Stride used to turn a walked distance into steps, as on the dashboard (50 cm a step). */
	private static final float STEP_LENGTH_CM = 50f;
	private static final double METRIC_WALKING_FACTOR = 0.708;

	private static final String CONNECTION_SERVICE = "com.jalvefen.demonew.ConnectionService";
	private static final String TWO_BUTTON_PROMPT = "com.telvevel.mevo.challenges.ChallengesTwoButtonPrompt";
	/** Preference file and key where the band screens keep the last band: name#address#rssi#pairCode. */
	private static final String BAND_PREFERENCE = "app_perference";
	private static final String BAND_DEVICE_DETAILS = "device_details";

	private static Utils instance;
	private boolean speak;

	public static Utils getInstance() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	/** Whether the pedometer speaks its progress. */
	public void setSpeak(boolean speak) {
		this.speak = speak;
	}

	// ---------------------------------------------------------------- dates

	private static Calendar dayStart(long millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar;
	}

	/** Start of the local day holding millis, in epoch seconds. */
	public static long getTodayInitialDate(long millis) {
		return dayStart(millis).getTimeInMillis() / 1000;
	}

	/** {start, end} of the local day holding millis, in epoch seconds, both inclusive. */
	public static long[] getDatePair(long millis) {
		Calendar calendar = dayStart(millis);
		long start = calendar.getTimeInMillis() / 1000;
		calendar.add(Calendar.DATE, 1);
		long end = calendar.getTimeInMillis() / 1000 - 1;
		return new long[]{start, end};
	}

	/** Same ranges as MevoCalendar2.getInitialTime, in epoch seconds. */
	public static long[] getInitialTime(long millis, int calType, int category, String source) {
		return MevoCalendar2.getInitialTime(millis, calType, category, source);
	}

	/**
	 * A range of whole days in epoch seconds for calType 1: from the day that lies offsetDays
	 * from millis (e.g. -7) to the end of the day of millis. Other types go to getInitialTime.
	 */
	public static long[] getInitialTime(long millis, int calType, int offsetDays) {
		if (calType != 1) {
			return getInitialTime(millis, calType, offsetDays, "NA");
		}
		Calendar end = dayStart(millis);
		end.add(Calendar.DATE, 1);
		Calendar other = dayStart(millis);
		other.add(Calendar.DATE, offsetDays);
		long a = other.getTimeInMillis() / 1000;
		long b = end.getTimeInMillis() / 1000;
		return new long[]{Math.min(a, b), Math.max(a, b)};
	}

	/** Start of the week (locale's first day) holding millis, in milliseconds. */
	public static long getInitialTimeWeek(long millis) {
		Calendar calendar = dayStart(millis);
		calendar.set(Calendar.DAY_OF_WEEK, calendar.getFirstDayOfWeek());
		if (calendar.getTimeInMillis() > millis) {
			calendar.add(Calendar.WEEK_OF_YEAR, -1);
		}
		return calendar.getTimeInMillis();
	}

	/** Start of the month holding millis, in milliseconds. */
	public static long getInitialTimeMonth(long millis) {
		Calendar calendar = dayStart(millis);
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		return calendar.getTimeInMillis();
	}

	/** millis cut down to the start of its hour, in milliseconds. */
	public static long getHourlyTimeSeconds(long millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTimeInMillis();
	}

	/** The local wall-clock time of millis, read as if it were GMT, in milliseconds. */
	public static long getCurrentTimeMiliGMT(long millis) {
		return millis + TimeZone.getDefault().getOffset(millis);
	}

	/** The day holding dayMillis at minuteOfDay minutes after midnight, in milliseconds (band sleep records). */
	public static long getDateFromMinute(long dayMillis, int minuteOfDay) {
		Calendar calendar = dayStart(dayMillis);
		calendar.add(Calendar.MINUTE, minuteOfDay);
		return calendar.getTimeInMillis();
	}

	private static String format(long millis, String pattern, TimeZone zone) {
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
		format.setTimeZone(zone);
		return format.format(new Date(millis));
	}

	/** seconds formatted in local time. */
	public static String getFormatedDate(long seconds, String pattern) {
		return format(seconds * 1000, pattern, TimeZone.getDefault());
	}

	/** A server time (epoch seconds, UTC based) formatted in local time. */
	public static String getFormatedDateUTC(long seconds, String pattern) {
		return format(seconds * 1000, pattern, TimeZone.getDefault());
	}

	/** seconds formatted in GMT; pairs with getFormatedDateGMTnew. */
	public static String getFormatedDateGMT(long seconds, String pattern) {
		return format(seconds * 1000, pattern, TimeZone.getTimeZone("GMT"));
	}

	/** millis formatted in GMT. */
	public static String getFormatedDateGMTnew(long millis, String pattern) {
		return format(millis, pattern, TimeZone.getTimeZone("GMT"));
	}

	/** millis formatted in local time. */
	public static String getFormatedDateNew(long millis, String pattern) {
		return format(millis, pattern, TimeZone.getDefault());
	}

	/** The time of day of millis as "hh:mm AM". */
	public static String GetGMTTimeAsString(long millis) {
		return format(millis, "hh:mm a", TimeZone.getDefault());
	}

	/** A duration in seconds as "HH:MM:SS", keeping only the parts asked for. */
	public static String getFormatedTime(long seconds, boolean hours, boolean minutes, boolean secs) {
		if (seconds < 0) {
			seconds = 0;
		}
		List<String> parts = new ArrayList<String>();
		long h = seconds / 3600;
		long m = hours ? (seconds % 3600) / 60 : seconds / 60;
		long s = (hours || minutes) ? seconds % 60 : seconds;
		if (hours) parts.add(twoDigits(h));
		if (minutes) parts.add(twoDigits(m));
		if (secs) parts.add(twoDigits(s));
		return android.text.TextUtils.join(":", parts);
	}

	private static String twoDigits(long value) {
		return value < 10 ? "0" + value : String.valueOf(value);
	}

	/** Calendar.MONTH (0-11) as "Jan" ... "Dec". */
	public static String getMonthName(int month) {
		String[] names = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
		return month >= 0 && month < 12 ? names[month] : names[0];
	}

	/** Calendar.DAY_OF_WEEK (1 = Sunday) as its name. */
	public static String getWeekName(int day) {
		String[] names = {"Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};
		return day >= 1 && day <= 7 ? names[day - 1] : names[0];
	}

	// ---------------------------------------------------------------- numbers and units

	private static String decimal(double value, String pattern, RoundingMode mode) {
		DecimalFormat format = new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
		format.setRoundingMode(mode);
		return format.format(value);
	}

	/** One decimal, cut (not rounded): 1.99 gives "1.9". */
	public static String formatString(float value) {
		return decimal(Double.parseDouble(Float.toString(value)), "0.0", RoundingMode.DOWN);
	}

	public static String formatString(int value) {
		return formatString((float) value);
	}

	/** A number given as text, with one decimal; text that is no number comes back as it is. */
	public static String formatString(String value) {
		try {
			return formatString(Float.parseFloat(value.trim()));
		} catch (Exception e) {
			return value;
		}
	}

	/** At most two decimals, rounded, no trailing zeros: 66.666 gives "66.67", 250.0 gives "250" (read back as an int). */
	public static String formatString2Digit(float value) {
		return decimal(value, "0.##", RoundingMode.HALF_UP);
	}

	public static String formatString2Digit(int value) {
		return formatString2Digit((float) value);
	}

	public static String formatString2Digit(String value) {
		try {
			return formatString2Digit(Float.parseFloat(value.trim()));
		} catch (Exception e) {
			return value;
		}
	}

	/** A nutrient amount: at most one decimal and no trailing ".0" ("12", "3.3"); other text as is. */
	public static String formatStringMeal(String value) {
		try {
			return decimal(Float.parseFloat(value.trim()), "0.#", RoundingMode.HALF_UP);
		} catch (Exception e) {
			return value;
		}
	}

	/** The whole part of value. */
	public static int toInt(float value) {
		return (int) value;
	}

	public static float toLbs(float kgs) {
		return kgs * KG_TO_LBS;
	}

	public static float toKgs(float lbs) {
		return lbs / KG_TO_LBS;
	}

	/** A height in inches as 5' 10". */
	public static String inchtoString(float inches) {
		int total = (int) inches;
		return (total / 12) + "' " + (total % 12) + "\"";
	}

	/**
	 * The ideal weight for the profile's height and gender (50 kg for men, 45.5 kg for women, plus
	 * 2.3 kg per inch above five feet), in the profile's weight unit.
	 */
	public static float getIdealWeight(Context context) {
		UserDetailEntity user = UserDetailEntity.getInstance(context);
		float height = user.getHeight();
		if (AppConstants.CmsUnit.equalsIgnoreCase(user.getHeightunit())) {
			height = height / 2.54f;
		}
		float kgs = ("Female".equalsIgnoreCase(user.getGender()) ? 45.5f : 50f) + (height > 60 ? 2.3f * (height - 60f) : 0);
		if (AppConstants.poundUnit.equalsIgnoreCase(user.getWeightunit())) {
			return toLbs(kgs);
		}
		return kgs;
	}

	/** Steps walked over distance metres. */
	public static int getSteps(float distance, Context context) {
		return (int) (distance * 100f / STEP_LENGTH_CM);
	}

	/** Calories burnt walking km kilometres, weight in the profile's unit. */
	public static float getCalories(float weight, float km, Context context) {
		float kgs = weight;
		if (AppConstants.poundUnit.equalsIgnoreCase(UserDetailEntity.getInstance(context).getWeightunit())) {
			kgs = toKgs(weight);
		}
		return (float) (kgs * METRIC_WALKING_FACTOR * km);
	}

	public static int dpToPx(Resources resources, int dp) {
		return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
	}

	// ---------------------------------------------------------------- request bodies

	/** {"key": value} as text. */
	public static String getSingleKeyJson(String key, String value) {
		JSONObject object = new JSONObject();
		try {
			object.put(key, value);
		} catch (JSONException e) {
			MyLogger.println("getSingleKeyJson " + e.getMessage());
		}
		return object.toString();
	}

	/** The band connection record sent to the server: the user and the last band paired. */
	public static String getBandRequestParam(Context context) {
		JSONObject object = new JSONObject();
		try {
			object.put("email", UserDetailEntity.getInstance(context).getEmail());
			String device = context.getSharedPreferences(BAND_PREFERENCE, Context.MODE_PRIVATE).getString(BAND_DEVICE_DETAILS, null);
			String[] details = device != null ? device.split("#") : new String[0];
			object.put("bandName", details.length > 0 ? details[0] : "NA");
			object.put("bandId", details.length > 1 ? details[1] : "NA");
			object.put("connectedOn", System.currentTimeMillis() / 1000);
		} catch (JSONException e) {
			MyLogger.println("getBandRequestParam " + e.getMessage());
		}
		return object.toString();
	}

	/** The profile's values as the custom fields of the user account. */
	public static ArrayList<ProfileCustomField> makePRofileCustom(UserDetailEntity user) {
		ArrayList<ProfileCustomField> fields = new ArrayList<ProfileCustomField>();
		fields.add(customField("U2UC5PI5N", "height", "" + user.getHeight(), user.getHeightunit()));
		fields.add(customField("ZE0R5JP18", "weightperweek", "" + user.getTargetWeightPerWeek(), user.getTargetWeightPerWeekUnit()));
		fields.add(customField("HTOENW653", "weight", "" + UserDetailEntity.getWeight(), user.getWeightunit()));
		fields.add(customField("HLC7MO8GL", "age", "" + user.getAge(), "years"));
		fields.add(customField("7UPIEW5QO", "activitylevel", user.getActivity_level(), ""));
		fields.add(customField("FY69MNKBV", "goaltype", user.getGoalType(), ""));
		fields.add(customField("6GBJYGSMQ", "calories", "" + user.getMycalories(), "kcal"));
		fields.add(customField("Z8UHCJPR9", "protein", "" + user.getMyprotein(), "g"));
		fields.add(customField("E1MZMKEPO", "carbs", "" + user.getMycarbs(), "g"));
		fields.add(customField("0SE53SXDK", "fat", "" + user.getMyfat(), "g"));
		fields.add(customField("55ESSFY3I", "dateofbirth", "" + user.getDateofbirth(), ""));
		fields.add(customField("P4DH2ADS0", "idealweight", "" + user.getTargetweight(), user.getWeightunit()));
		return fields;
	}

	private static ProfileCustomField customField(String id, String name, String value, String unit) {
		ProfileCustomField field = new ProfileCustomField();
		field.id = id;
		field.name = name;
		field.value = value == null ? "NA" : value;
		field.unit = unit == null ? "" : unit;
		return field;
	}

	// ---------------------------------------------------------------- images

	public static String getEncodedImage(Bitmap bitmap) {
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
		return getEncodedImage(stream.toByteArray());
	}

	public static String getEncodedImage(byte[] bytes) {
		return Base64.encodeToString(bytes, Base64.DEFAULT);
	}

	public static Bitmap decodeBase64(String input) {
		byte[] bytes = Base64.decode(input, Base64.DEFAULT);
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/** A picture for a post: at most 800 pixels wide or high, as JPEG text. */
	public static String getCommunityImage(Bitmap bitmap) {
		Bitmap scaled = scaleDown(bitmap, 800);
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		scaled.compress(Bitmap.CompressFormat.JPEG, 80, stream);
		return getEncodedImage(stream.toByteArray());
	}

	/** The picture in file, scaled down like getCommunityImage; null when it can't be read. */
	public static String getImageInString(File file, Context context) {
		Bitmap bitmap = decodeSampled(file.getAbsolutePath(), 800);
		return bitmap == null ? null : getCommunityImage(bitmap);
	}

	/** Writes a scaled-down JPEG copy of the picture at filePath into the app folder; returns its path. */
	public static String compressImage(String filePath, Context context) {
		Bitmap bitmap = decodeSampled(filePath, 800);
		if (bitmap == null) {
			return filePath;
		}
		Bitmap scaled = scaleDown(bitmap, 800);
		File folder = new File(FileReadWrite.getFolderPath(context), "Images");
		folder.mkdirs();
		File out = new File(folder, System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream stream = new FileOutputStream(out);
			scaled.compress(Bitmap.CompressFormat.JPEG, 80, stream);
			stream.close();
			return out.getAbsolutePath();
		} catch (Exception e) {
			MyLogger.println("compressImage " + e.getMessage());
			return filePath;
		}
	}

	/** Reads the camera picture in file at 1/sampleSize of its size and writes it back to path. */
	public Bitmap decodeFileForCamera(File file, int sampleSize, String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = Math.max(1, sampleSize);
		Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
		if (bitmap != null && path != null) {
			try {
				FileOutputStream stream = new FileOutputStream(path);
				bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
				stream.close();
			} catch (Exception e) {
				MyLogger.println("decodeFileForCamera " + e.getMessage());
			}
		}
		return bitmap;
	}

	private static Bitmap decodeSampled(String path, int maxSide) {
		BitmapFactory.Options bounds = new BitmapFactory.Options();
		bounds.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, bounds);
		int sample = 1;
		while (bounds.outWidth / (sample * 2) >= maxSide || bounds.outHeight / (sample * 2) >= maxSide) {
			sample *= 2;
		}
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	private static Bitmap scaleDown(Bitmap bitmap, int maxSide) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		if (width <= maxSide && height <= maxSide) {
			return bitmap;
		}
		float ratio = Math.min((float) maxSide / width, (float) maxSide / height);
		return Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (width * ratio)), Math.max(1, (int) (height * ratio)), true);
	}

	/** What view shows, drawn on a white background. */
	public static Bitmap getBitmapFromView(Context context, View view) {
		int width = view.getWidth();
		int height = view.getHeight();
		if (width == 0 || height == 0) {
			view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
					View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			width = Math.max(1, view.getMeasuredWidth());
			height = Math.max(1, view.getMeasuredHeight());
			view.layout(0, 0, width, height);
		}
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		view.draw(canvas);
		return bitmap;
	}

	public static void CopyStream(InputStream is, OutputStream os) {
		byte[] buffer = new byte[1024];
		try {
			int count;
			while ((count = is.read(buffer, 0, buffer.length)) != -1) {
				os.write(buffer, 0, count);
			}
		} catch (Exception e) {
			MyLogger.println("CopyStream " + e.getMessage());
		}
	}

	/** The text of an asset file, or "" when it can't be read. */
	public static String readFromAssert(Context context, String fileName) {
		try {
			InputStream stream = context.getAssets().open(fileName);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			CopyStream(stream, out);
			stream.close();
			return out.toString("UTF-8");
		} catch (Exception e) {
			MyLogger.println("readFromAssert " + fileName + " " + e.getMessage());
			return "";
		}
	}

	@SuppressWarnings("deprecation")
	public static Spanned fromHtml(String html) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
		}
		return Html.fromHtml(html);
	}

	// ---------------------------------------------------------------- device

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isOnline(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean isValidEmail(String email) {
		return email != null && Patterns.EMAIL_ADDRESS.matcher(email).matches();
	}

	@SuppressWarnings("deprecation")
	public static boolean isMyServiceRunning(Context context, String serviceClassName, String from) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (manager == null) {
			return false;
		}
		for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
			if (serviceClassName.equals(service.service.getClassName())) {
				MyLogger.println("Service running " + serviceClassName + " from " + from);
				return true;
			}
		}
		return false;
	}

	/** The band connection service; connect asks it to connect the last band at once. */
	public static Intent getConnectionServiceIntent(Context context, boolean connect, String from) {
		MyLogger.println("Connection service intent from " + from + " connect " + connect);
		Intent intent = new Intent();
		intent.setClassName(context, CONNECTION_SERVICE);
		intent.putExtra("connectionstatus", connect);
		return intent;
	}

	/** The last known position, or null when there is none or no permission. */
	public static LatLng getLocation(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return null;
		}
		Location best = null;
		try {
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			}
		} catch (SecurityException e) {
			MyLogger.println("getLocation " + e.getMessage());
		}
		return best == null ? null : new LatLng(best.getLatitude(), best.getLongitude());
	}

	/** Starts Facebook's SDK and its app-open event for this screen. */
	public static void handleFaceBook(Activity activity) {
		try {
			FacebookSdk.sdkInitialize(activity.getApplicationContext());
			AppEventsLogger.activateApp(activity);
		} catch (Exception e) {
			MyLogger.println("handleFaceBook " + e.getMessage());
		}
	}

	// ---------------------------------------------------------------- screen

	public static void setstatusBarColor(int colorRes, Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
		}
	}

	/** A status bar drawn over the content, tinted with colorRes. */
	public static void statusBarColorWithShadow(int colorRes, Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			activity.getWindow().getDecorView().setSystemUiVisibility(
					View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
		}
	}

	/** Prompts open with a small grow. */
	public static void showDialogAnimation(Activity activity) {
		activity.overridePendingTransition(R.anim.popup_show, 0);
	}

	public static void showToast(Context context, String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showSnackToast(Activity activity, String message, boolean longer, int colorRes) {
		View root = activity.findViewById(android.R.id.content);
		if (root == null) {
			showToast(activity, message);
			return;
		}
		Snackbar snackbar = Snackbar.make(root, message, longer ? Snackbar.LENGTH_LONG : Snackbar.LENGTH_SHORT);
		snackbar.getView().setBackgroundColor(ContextCompat.getColor(activity, colorRes));
		snackbar.show();
	}

	/** The two-button prompt; its answer comes back to onActivityResult under requestCode. */
	public static void showPrompt(Activity activity, String title, String message, int promptType, int requestCode) {
		showPrompt(activity, title, message, promptType, requestCode, "Cancel", "Ok");
	}

	public static void showPrompt(Activity activity, String title, String message, int promptType, int requestCode,
								  String cancelText, String okText) {
		Intent intent = new Intent();
		intent.setClassName(activity, TWO_BUTTON_PROMPT);
		intent.putExtra("title", title);
		intent.putExtra("message", message);
		intent.putExtra("promptType", promptType);
		intent.putExtra("buttonOne", okText);
		intent.putExtra("buttonTwo", cancelText);
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Tells once per module that it holds premium content (module "17" is recipes). The note is
	 * kept in the default preferences under "premium_prompt_" + module.
	 */
	public static void showPremiumFeaturePrompt(String module, Activity activity) {
		SharedPreferences preferences = android.preference.PreferenceManager.getDefaultSharedPreferences(activity);
		String key = "premium_prompt_" + module;
		if (!preferences.getBoolean(key, false)) {
			preferences.edit().putBoolean(key, true).apply();
			showToast(activity, activity.getString(R.string.premium_feature_prompt));
		}
	}

	public static void hideKeyboard(Activity activity) {
		InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		View focus = activity.getCurrentFocus();
		if (manager != null) {
			manager.hideSoftInputFromWindow(focus != null ? focus.getWindowToken()
					: activity.getWindow().getDecorView().getWindowToken(), 0);
		}
	}

	/** Keeps the keyboard closed when the screen opens. */
	public static void hideKeyboardActivityStarts(Activity activity) {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	public static void showKeyboard(EditText editText, Activity activity) {
		editText.requestFocus();
		InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (manager != null) {
			manager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/** Makes a list inside a scroll view as tall as all its rows. */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int width = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
		int total = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			if (item.getLayoutParams() == null) {
				item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
			item.measure(width, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			total += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = total + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
		listView.requestLayout();
	}
}
