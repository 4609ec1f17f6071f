/*
 * Fills a list of string labels for a wristband screen. Each row shows its label. Step, distance
 * and calorie rows also show a value taken from the last BandSyncDataEntity passed to setData,
 * while the other rows show an arrow instead. Tapping a row's card sends an analytics event and
 * opens a detail screen, chosen by which localized label the item contains. The camera row first
 * asks for camera permission. The settings and camera rows cast the host Activity to
 * MainWristActivity, so those rows only work when the adapter is hosted there.
 */
package com.jalvefen.demonew;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.Settings;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.apputil.AppConstants;
import com.jalvefen.demonew.dao.BandSyncDataEntity;
import com.jalvefen.demonew.version2.SleepDetailAct;
import com.jalvefen.demonew.version2.SportActivity;
import com.melsavia.android_melsavia_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.melsavia.android_melsavia_ble.bluetooth.task.WriteOneDataTask;

import java.util.ArrayList;

import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

/**
 * Adapter for the wrist main list - shows band data in each item.
 */
public class WristMainListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private static final String DEBUG_TAG = "MakePhotoActivity";
	Activity mContext;
	/**
	 * Stays null until setData is called; while it is null, every value row shows "0".
	 */
	BandSyncDataEntity bandEntity;
	/**
	 * One holder field is shared by all rows and is reassigned on each getView call, so the click
	 * listener reads the row position from the card's tag rather than from this field.
	 */
	ViewHolder viewHolder;
	/**
	 * The constructor fills this with a copy of the caller's list, so later changes to that list
	 * do not show up here.
	 */
	ArrayList<String> mItems;
	public Camera camera;
	private int cameraId = 0;

	public static class ViewHolder {
		ImageView itemImage, arrow;
		TextView title;
		TextView value;
		LinearLayout valueLayout;
		TextView time;
		CardView card;
		TextView titleDesc;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getCount() {
		return mItems.size();
	}

	@Override
	public Object getItem(int position) {
		return mItems.get(position);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {

			// A new row inflates the layout once and caches its views in a holder stored as the
			// row's tag, so recycled rows skip the findViewById lookups.
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.wrist_main_listitem, null);
			viewHolder.itemImage = (ImageView) convertView
					.findViewById(R.id.item_image);
			viewHolder.arrow = (ImageView) convertView
					.findViewById(com.payu.payuui.R.id.arrow);
			viewHolder.title = (TextView) convertView
					.findViewById(org.litepal.R.id.title);
			viewHolder.titleDesc = (TextView) convertView
					.findViewById(R.id.titleDesc);
			viewHolder.value = (TextView) convertView
					.findViewById(R.id.value);

			viewHolder.time = (TextView) convertView
					.findViewById(org.litepal.R.id.time);

			viewHolder.valueLayout = (LinearLayout) convertView
					.findViewById(R.id.value_layout);
			viewHolder.card = (CardView) convertView.findViewById(R.id.card);

		
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		String item = mItems.get(position);
		viewHolder.title.setText(item);

		viewHolder.itemImage.setImageResource(getIcon(item));

		// The position is stored on the card so the listener resolves the row being tapped even
		// after this view has been recycled for another position.
		viewHolder.card.setTag(position);

		// Labels are matched case-insensitively against the localized strings, so the branches
		// follow the app's current language.
		if (mItems.get(position).equalsIgnoreCase(
				mContext.getResources().getString(R.string.steps_wrist))) {

			viewHolder.time.setText(mContext.getResources().getString(
					R.string.steps_unit));

			if (bandEntity != null && bandEntity.getSteps() != null) {
				// Steps arrive as a string and are parsed as an int; a negative count is shown as
				// "0", so "-5" shows "0" and "1234" shows "1234".
				int steps = Integer.parseInt(bandEntity.getSteps());
				if (steps<0){
					viewHolder.value.setText("0");
				}else{
					viewHolder.value.setText("" + Integer.parseInt(bandEntity.getSteps()));
				}
		}else{
			viewHolder.value.setText("0");
		}

	}else if (mItems.get(position).equalsIgnoreCase(
				mContext.getResources().getString(R.string.distance_wrist))) {

			if (bandEntity != null && bandEntity.getDistance() != null) {
				// Distance is parsed as a float and truncated to whole metres, with negatives
				// clamped to 0. Under 1000 it is shown in metres; otherwise it is divided by 1000
				// and shown in kilometres. For example, "1534.7" becomes 1534 and then 1.534 km.
				int distance = (int) Float.parseFloat(bandEntity.getDistance());
				if (distance<0){
					distance = 0;


				}
				if (distance < 1000) {
					viewHolder.value.setText("" + distance);
					viewHolder.time.setText(" " + AppConstants.M);
				} else {
					viewHolder.value.setText("" + com.fenririx.server.utils.Utils.formatString((float) distance / 1000));
					viewHolder.time.setText(" " + AppConstants.KM);

				}

		}else {
				viewHolder.value.setText("0");
				viewHolder.time.setText(" " + AppConstants.M);

			}


	}else if (mItems.get(position).equalsIgnoreCase(
				mContext.getResources().getString(R.string.calories_wrist))) {


			viewHolder.time.setText(mContext.getResources().getString(
					R.string.band_calories_unit));
			if (bandEntity != null && bandEntity.getCalories() != null) {
				// Calories are truncated to an int, and negative values are clamped to 0 before
				// display.
				int calories = (int) Float.parseFloat(bandEntity.getCalories());
				if (calories<0){
					calories = 0;
				}

				viewHolder.value.setText( ""+calories);

		}else {
				viewHolder.value.setText("0");
			}

			}


		// A fresh listener is attached on every bind, which replaces the one left on a recycled
		// card.
		viewHolder.card.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				int position = (int) v.getTag();

				String item = mItems.get(position);

				// Click routing uses a case-sensitive contains check, unlike the equalsIgnoreCase
				// checks used for binding. The first label that matches, in this order, decides
				// which screen opens.
				if (item.contains(mContext.getResources().getString(
						R.string.steps_wrist))) {
					AppAnalytics.sendSingleLogEvent(mContext,"Mevofit Drive (Band)","Connect Band","Steps");
					mContext.startActivity(new Intent(mContext,
							StepDetailAct.class));
				} else if (item.contains(mContext.getResources().getString(
						R.string.distance_wrist))) {
					AppAnalytics.sendSingleLogEvent(mContext,"Mevofit Drive (Band)","Connect Band","Distance");
					mContext.startActivity(new Intent(mContext,
							DistanceDetailAct.class));
				} else if (item.contains(mContext.getResources().getString(
						R.string.calories_wrist))) {
					AppAnalytics.sendSingleLogEvent(mContext,"Mevofit Drive (Band)","Connect Band","Calories");
					mContext.startActivity(new Intent(mContext,
							CaloriesDetailAct.class));
				} else if (item.contains(mContext.getResources().getString(
						R.string.sleep_wrist))) {
					AppAnalytics.sendSingleLogEvent(mContext,"Mevofit Drive (Band)","Connect Band","Sleep");
					mContext.startActivity(new Intent(mContext,
							SleepDetailAct.class));
				} else if (item.contains(mContext.getResources().getString(
						R.string.settings_wrist))) {
					AppAnalytics.sendSingleLogEvent(mContext,"Mevofit Drive (Band)","Connect Band","Settings");
					// Settings is opened for a result with request code 101 and receives the
					// host's current connectionStatus as an extra.
					mContext.startActivityForResult(
							new Intent(mContext, SettingsActivity.class)
									.putExtra(
											"connectionStatus",
											((MainWristActivity) mContext).connectionStatus),
							101);
				} else if (item.contains(mContext.getResources().getString(
						R.string.sports_wrist))) {
					AppAnalytics.sendSingleLogEvent(mContext,"Mevofit Drive (Band)","Connect Band","Sports Goal");
					mContext.startActivity(new Intent(mContext,
							SportActivity.class));
				}
				else if (item.contains(mContext.getResources().getString(
						R.string.reminder_wrist))) {
					AppAnalytics.sendSingleLogEvent(mContext,"Mevofit Drive (Band)","Connect Band","Reminder");
					mContext.startActivity(new Intent(mContext,
							AlarmActivity.class));
				} else if (item.contains(mContext.getResources().getString(
						R.string.camera_wrist))) {
					AppAnalytics.sendSingleLogEvent(mContext,"Mevofit Drive (Band)","Connect Band","CAMERA");
					// The camera screen is opened only through the permission flow, never
					// directly.
					askForMandatoryPermission();

				}



			}
		});

		// Sports, camera, settings, sleep and reminder rows show the arrow and hide the value
		// area; every other row, such as steps, distance and calories, shows its value instead.
		// Both branches set both views, because a recycled row may have been left in either state.
		if (!(item.equalsIgnoreCase(mContext.getResources().getString(
				R.string.sports_wrist))
				|| item.equalsIgnoreCase(mContext.getResources().getString(
						R.string.camera_wrist))
				|| item.contains(mContext.getResources().getString(
						R.string.settings_wrist))
				|| item.contains(mContext.getResources().getString(
						R.string.sleep_wrist)) || item.contains(mContext
				.getResources().getString(R.string.reminder_wrist)))) {
			viewHolder.arrow.setVisibility(View.GONE);
			viewHolder.valueLayout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.arrow.setVisibility(View.VISIBLE);
			viewHolder.valueLayout.setVisibility(View.GONE);
		}

		// Only the settings row gets 20 of bottom padding. The other rows reset it to 0 so a
		// recycled settings card does not keep it.
		if (item.equalsIgnoreCase(mContext.getResources().getString(
				R.string.settings_wrist)))
			viewHolder.card.setPadding(0, 0, 0, 20);
		else
			viewHolder.card.setPadding(0, 0, 0, 0);
		return convertView;

	}

	/**
	 * Asks the host activity's helper for CAMERA. If granted, it opens CaptureImage. If
	 * permanently denied, it opens this app's system details page for a result with request code
	 * 100. A plain denial does nothing.
	 */
	private void askForMandatoryPermission() {

		String[] permissions = {Manifest.permission.CAMERA

		};
		((MainWristActivity)mContext).askCompactPermissions(permissions, new PermissionResult() {

			@Override
			public void permissionGranted() {
				mContext.startActivity(new Intent(mContext,
						CaptureImage.class));

			}

			@Override
			public void permissionForeverDienid() {
				Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
				Uri uri = Uri.fromParts("package", mContext.getPackageName(), null);
				intent.setData(uri);
				mContext.startActivityForResult(intent,100);

			}

			@Override
			public void permissionDenied() {
			}
		});

	}

	/** Write data to the band **/
	private void update(byte[] content) {

		// Queues the bytes as a write task on the shared background manager instead of writing on
		// the caller's thread.
		NewAgreementBackgroundThreadManager.getInstance().addTask(new WriteOneDataTask(mContext, content));

	}


	/** Find front camera **/
	private int findFrontFacingCamera() {
		// Returns the index of the first front-facing camera, or -1 if the device reports none.
		int cameraId = -1;
		// Search for the front facing camera
		int numberOfCameras = Camera.getNumberOfCameras();
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			Camera.getCameraInfo(i, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
				cameraId = i;
				Log.d(DEBUG_TAG, "Camera found");
				break;
			}
		}
		return cameraId;
	}

	public WristMainListAdapter(Activity context, ArrayList<String> items) {
		mContext = context;
		mItems = new ArrayList<String>();
		mItems.addAll(items);

		mInflater = LayoutInflater.from(context);
	}

	public int getIcon(String name) {
		return 0;
	}


	/**
	 * Replaces the band data and calls notifyDataSetChanged so the visible rows rebind through
	 * getView with the new values.
	 */
	public void setData(BandSyncDataEntity bandData) {
		this.bandEntity = bandData;
		notifyDataSetChanged();

	}

	public BandSyncDataEntity getBandData() {
		return this.bandEntity;

	}

	}
