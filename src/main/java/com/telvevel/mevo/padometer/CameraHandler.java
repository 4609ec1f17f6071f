/*
 * Launches the camera to take a photo into an app gallery folder and then records the photo in
 * MediaStore with the current time and a last-known location. captureImage builds the target file
 * and stores its path in img_path. The hosting Activity must forward its result to
 * onActivityResult, which starts an AsyncTask that shows a progress dialog, saves the image row in
 * the background and dismisses the dialog. The same img_path links the capture to the later save.
 */
package com.telvevel.mevo.padometer;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.hardware.Camera;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.ImageColumns;
import android.support.v4.content.FileProvider;

import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.FileReadWrite;

import java.io.File;
import java.util.List;

public class CameraHandler {
	
	private ProgressDialog progressDialog;
	  public static final int CAMERA_REQUEST = 1;	
	  /**
	   * Static, so every instance shares it and each constructor overwrites it; getPath returns
	   * whatever the latest constructor set.
	   */
	  static String folderpath = "";
	  
	  Activity mContext;
	  String img_path;
	  File folderFile;
	  public CameraHandler(Activity activity) {
		  this.mContext = activity;
			
		folderpath = FileReadWrite.getFolderPath(mContext);
		folderpath+="/Steps/Gallery/";
		folderFile = new File(folderpath);


		progressDialog = new ProgressDialog(mContext);
		progressDialog.setTitle("Saving.. ");
		progressDialog.setMessage("Please wait...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.setCancelable(true);

	  }
	  	  
	  public static String getPath() {
		return folderpath;
	}

	  public void captureImage(){

		  // On Android M and later, a missing camera permission only triggers the request with
		  // code 123 and returns. The caller must call captureImage again once permission is
		  // granted.
		  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M  && mContext.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
			  mContext.requestPermissions(new String[]{android.Manifest.permission.CAMERA}, 123);
			  return;
		  }


		  Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		    //Define a file
		    folderFile.mkdirs();
		    // The name is the capture time in whole seconds, so two captures within the same
		    // second target the same file.
		    File photo = new File(folderpath, getImageName());
		    img_path = photo.getAbsolutePath();
		    
		    
			// Strictly above M the file is shared through a FileProvider with the authority
			// "<package>.provider", which must be declared in the manifest. M itself and older
			// versions pass a plain file Uri.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
				Uri photoURI = FileProvider.getUriForFile(mContext,
			            mContext.getApplicationContext()
			                    .getPackageName() + ".provider", photo);
			    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
			} else {
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
			}
		    
		    // Asks for the front camera through an extra that camera apps are free to ignore.
		    intent.putExtra("android.intent.extras.CAMERA_FACING", Camera.CameraInfo.CAMERA_FACING_FRONT);  
		        
		    mContext.startActivityForResult(intent, CAMERA_REQUEST);

	  }
	  
	    private String getImageName() {
			return System.currentTimeMillis()/1000+".jpg";
		}


	    public void onActivityResult(int requestCode, int resultCode, Intent intent) {

			MyLogger.println("Camera onactivity result == "+requestCode+"==="+resultCode);

			  // Cancelled or failed captures save nothing.
			  if (requestCode == CAMERA_REQUEST && resultCode == mContext.RESULT_OK) {    		
				  
				  new saveInfoTask().execute();
			   	  
			   }
		}	  
	    
	    
		String[] mediaColumns = { MediaStore.Images.Media._ID,
				MediaStore.Images.Media.DATA, MediaStore.Images.Media.TITLE,
				MediaStore.Images.Media.DATE_TAKEN,
				MediaStore.Images.Media.DATE_MODIFIED,
				MediaStore.Images.Media.DESCRIPTION,
				MediaStore.Images.Media.DISPLAY_NAME,
				MediaStore.Images.Media.LATITUDE, MediaStore.Images.Media.LONGITUDE};	    
	    
		/**
		 * onPreExecute shows the dialog on the UI thread, doInBackground runs the MediaStore work
		 * off it, and onPostExecute dismisses the dialog.
		 */
		class saveInfoTask extends AsyncTask<Void, Boolean, Void> {
			@Override
			protected Void doInBackground(Void... params) {
				
				saveImageInfo();
				
				
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				super.onPostExecute(result);
				try
		    	{						
					if(progressDialog!=null)
						progressDialog .dismiss();
					} 
		    	catch (Exception e) {
		    		MyLogger.println("Exception here 123: "+e.getMessage());
				}				
			}
			@Override
			protected void onPreExecute() {
				super.onPreExecute();							
					progressDialog .show();
			}
		}  
	    
	    private void saveImageInfo(){
	    	
	    	try
	    	{
			    MyLogger.println("File issss going to save 2");

	    	    // Looks for an existing MediaStore row whose file path equals img_path to decide
	    	    // between updating and inserting.
	    	    Cursor imagecursor = mContext.managedQuery(
	    		    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, mediaColumns,
	    		    MediaStore.Images.Media.DATA + "=?", new String[]{img_path},
	    		    null);
	    	    
	    	    ContentValues image = new ContentValues();
	    	    image.put(ImageColumns.DATE_TAKEN, System.currentTimeMillis());
	    	    Location mCurrent = findLocation();
	    	    
	    	    MyLogger.println("Image saved with location === "+(mCurrent != null ? mCurrent.getLatitude() : null));

	    	    // Without a location the row still gets coordinates of 0.0 and the same
	    	    // description, so both branches write the same columns.
	    	    if (mCurrent != null) {
		    	    image.put(ImageColumns.LATITUDE, mCurrent.getLatitude());
		    	    image.put(ImageColumns.LONGITUDE, mCurrent.getLongitude());
		    	    image.put(ImageColumns.DESCRIPTION, "Mevo Life");		    	    
	    	    } else {
	    	    	 image.put(ImageColumns.LATITUDE, 0.0);
		    	     image.put(ImageColumns.LONGITUDE, 0.0);
		    	     image.put(ImageColumns.DESCRIPTION, "Mevo Life");	

	    	    }

	    	    // An update keeps the existing DATA path; only a new row needs DATA set before
	    	    // insert.
	    	    if (imagecursor.getCount() > 0) {
	    	    	MyLogger.println("File issss update");
	    	     mContext.getContentResolver().update(
	    		      MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image,
	    		      MediaStore.Images.Media.DATA + "=?", new String[]{img_path});
	    	    }
	    	    else {
	    	    	MyLogger.println("File issss insert");
		    	    image.put(ImageColumns.DATA,img_path);
		    	    mContext.getContentResolver().insert(
		    	    		MediaStore.Images.Media.EXTERNAL_CONTENT_URI, image);
	    	    }
	    	} 
	    	catch (Exception e) 
	    	{
			    MyLogger.println("File issss failed to move exception!"+e);

				e.printStackTrace();
			}
	    }

		private LocationManager locationManager;

	    /**
	     * Returns the last known location from the first enabled provider that has one, in the
	     * order getAllProviders lists them, or null if none does. A provider that throws, for
	     * example for lack of location permission, is skipped.
	     */
	    private Location findLocation() {
			if (locationManager == null) {
				locationManager = (LocationManager) mContext.getSystemService(mContext.LOCATION_SERVICE);
			}
			List<String> lstProviders = locationManager.getAllProviders();
			Location location = null;

			for (String provider : lstProviders) {
				try {

					if (locationManager.isProviderEnabled(provider)) {
						location = locationManager.getLastKnownLocation(provider);
						MyLogger.println("location 1 "+location);
						if (location != null) {
							MyLogger.println("location 3 "+location);
							break;
						}
					}
				} catch (Exception e) {
					// try the next provider
				}
			}
			MyLogger.println("My Location is "+location);

			return location;
		}
}
