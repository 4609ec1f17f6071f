/*
 * Loads a list of promotional tiles described by JSON, caches the JSON text and tile images on
 * external storage, and hands out one tile at a time as a TileViewBean. startTiles stores the
 * request parameters, settles the version key through SharedPreferences, and starts
 * DownloadSTiles. That task reloads both caches from disk, fetches JSON only when no cached text
 * matches the version key, parses it into datalist, and then calls getAds. getAds advances the
 * shared static counter i and runs GetsAdsDownload, which skips tiles whose package is installed
 * and builds a bean through getTextImageFromJson, or a placeholder when there is neither network
 * nor JSON. Results are also published through the public TILE_* fields, and FIRST_INDEX selects
 * which link and html pair gets filled.
 */
package com.fenririx.app.tilesview;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.Display;

import com.telvevel.mevo.R;
import com.fenririx.appdashboard.DashBoardDemo;
import com.fenririx.apputil.MyLogger;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class TilesView {

	private Context mcon;
	private Display mdisplay;
	private ArrayList<DataItem> datalist;
	/**
	 * Bitmap cache keyed by the hashCode of the icon URL string; storeImage names files with the
	 * same integers, so DownloadSTiles can rebuild this map from disk.
	 */
	private HashMap<Integer, Bitmap> hashmap;
	/**
	 * JSON text keyed by the version string held in urlVersion.
	 */
	private HashMap<String, String> mhashMap;
	public HashMap<Integer, String> linkHash;
	public HashMap<Integer, String> htmlHash;

	Activity act;
	private int refreshTime;
	private Timer timer;
	private boolean flag;
	private String Read, path;

	/**
	 * When true, getTextImageFromJson fills the bean's appUrl/appHtml and
	 * TILE_APP_URL/TILE_APP_HTML; when false, only TILE_APP_URL2/TILE_APP_HTML2.
	 */
	private boolean FIRST_INDEX = true;

	String default_name = "More Apps";
	
	public boolean isFirst;
	public boolean isSecond;

	public String URL_MAIN_LINK = null;
	public String URL_UNIQUE_LINK = null;

	private String duc = null;
	private String os = null;
	private String pid = null;
	private String imei = null;

	/**
	 * Initial value equals the default returned by getUrlVersion, so a fresh install compares
	 * equal until a different version id arrives.
	 */
	private String urlVersion = "mytestid";
	private String urlVerstionNumber;
	public String TILE_APP_NAME;
	public String TILE_APP_URL;
	public String TILE_APP_HTML;
	public String TILE_APP_URL2;
	public String TILE_APP_HTML2;
	
	
	public Bitmap TILE_GRID_BITMAP;
	public Bitmap TILE_LIST_BITMAP;
	public static boolean isComplete=false;
	
	public static boolean HAS_TWO_ADS = true;
	
	/**
	 * Static, so it is shared by every instance; getAds pre-increments it, so the first request
	 * uses index 0, and GetsAdsDownload.onPostExecute writes back the index actually shown so the
	 * next request starts after it.
	 */
	public static int i=-1;

	/**
	 * Requires an Activity, because the cast below throws ClassCastException for any other
	 * Context; the activity's display supplies the W and H values of the default tile link.
	 */
	public TilesView(Context con) {

		mcon = con;
		act = (Activity) mcon;
		mdisplay = act.getWindowManager().getDefaultDisplay();
		datalist = new ArrayList<DataItem>();
		hashmap = new HashMap<Integer, Bitmap>();	
		mhashMap = new HashMap<String, String>();
		linkHash = new HashMap<Integer, String>();
		htmlHash = new HashMap<Integer, String>();

		MyLogger.println("isNetworkAvailable()" + isNetworkAvailable ());
		MyLogger.println("checkUrl");

	}

	// Start the connection to Server
	
	
	public void startTiles(String pid, String duc, String os, String imei,String tileVersionId, boolean isFirstTileAd) {
		
		// Only stores the parameters; URL_MAIN_LINK and URL_UNIQUE_LINK are not built from them
		// and keep whatever the caller assigned, unless the null check below replaces them.
		this.pid = pid;
		this.os = os;
		this.duc = duc;
		this.imei = imei;
		this.urlVerstionNumber=tileVersionId;

		

		// If pid, duc or os is missing, fixed default links and the version "NA#NA" are used; imei
		// is not checked.
		if (pid == null || duc == null || os == null ) {
			URL_UNIQUE_LINK = "http://tiles.example/V5/masterdetail/tiles_uniqueid.php?pid=2496&os=2&duc=A410";
			URL_MAIN_LINK ="http://tiles.example/V5/masterdetail/get_tiles.php?pid=2496&duc=A410&os=2&imei=33453536346411&W="
												+ mdisplay.getWidth()+ "&H=" + mdisplay.getHeight();
			
			urlVerstionNumber="NA#NA";
			
		}
		
		MyLogger.println("Tile final link "+URL_MAIN_LINK);
		// Condition to check the old url and server url
		if (!urlVerstionNumber.equals(getUrlVersion())) {
			try {

				MyLogger.println("Tile helloprintserver "+URL_UNIQUE_LINK);
				
				urlVersion=urlVerstionNumber;
				MyLogger.println("Tile helloprintserver 2 "+urlVersion);
				MyLogger.println(" urlVerstionValuetxt" + urlVersion);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			MyLogger.println("helloprintlocal");
			urlVersion = getUrlVersion();
			MyLogger.println("urlVerstionvaluenu" + urlVersion);

		}
		setUrlVersion(urlVersion);

		// The task runs off the UI thread and, when done, calls getAds(true, isFirstTileAd)
		// itself.
		DownloadSTiles d = new DownloadSTiles(isFirstTileAd);
		d.execute("");

	}
	
	/**
	 * FIRST_INDEX is set before the task starts, and the task reads it while building the bean.
	 */
	public void getAds(boolean firstIndex, boolean isFirstTileAd){
		
		FIRST_INDEX=firstIndex;
		i++;
		GetsAdsDownload adDownload = new GetsAdsDownload(isFirstTileAd, i);
		adDownload.execute("");
	}
	
	
	
	/**
	 * An index at or beyond datalist.size() returns an empty bean with every field null; an index
	 * of -1 passes the check, but get throws, and the catch also returns the bean as built so far.
	 */
	public TileViewBean getTextImageFromJson(int index) {
		
		System.out.println("======================inside getTextImageFromJson::::"+index);

		TileViewBean adViewBean = new TileViewBean();
		
		try {

			if (index <datalist.size()) {
				MyLogger.println("");
				String mgridimg = datalist.get(index).gicon;
				String mlistimg = datalist.get(index).licon;

				String tilegridim_url = datalist.get(index).gicon;
				String tilegridim_url1 = datalist.get(index).licon;

				int tileimagekey = mgridimg.hashCode();
				int tileimagekey1 = mlistimg.hashCode();

				// Only the grid key is checked. When it is cached, the list image is taken from
				// the map too and is null if that key was never stored.
				if (!hashmap.containsKey(tileimagekey)) {
					MyLogger.println("Printbitmapif");
					Bitmap grid_image = getBitmapUrl(mgridimg);
					Bitmap list_image = getBitmapUrl(mlistimg);
					adViewBean.tileadgridimg = grid_image;
					adViewBean.tileadlistimg = list_image;
					TILE_GRID_BITMAP = grid_image;
					TILE_LIST_BITMAP = list_image;
					MyLogger.println("titlebitmap" + TILE_GRID_BITMAP);

					// appName is set and the image is cached to disk and map only when it decoded;
					// a failed download leaves appName null, which onPostExecute later replaces.
					if (adViewBean.tileadgridimg != null && TILE_GRID_BITMAP != null) {
						DataItem d = datalist.get(index);
						TILE_APP_NAME = d.name;
						
						adViewBean.appName = d.name;
						
						
						storeImage(grid_image, tileimagekey);
						hashmap.put(tileimagekey, grid_image);
					}

					if (adViewBean.tileadlistimg != null && TILE_LIST_BITMAP != null) {
						DataItem d = datalist.get(index);
						TILE_APP_NAME = d.name;
						
						adViewBean.appName = d.name;
						
						
						storeImage(list_image, tileimagekey1);
						hashmap.put(tileimagekey1, list_image);
					}

				} else {
					MyLogger.println("printbitmapelse"
							+ String.valueOf(hashmap.get(tileimagekey)));
					
					adViewBean.tileadgridimg = hashmap.get(tileimagekey);
					adViewBean.tileadlistimg =  hashmap.get(tileimagekey1);
					
					adViewBean.appName = datalist.get(index).name;
					
					TILE_GRID_BITMAP = hashmap.get(tileimagekey);
					TILE_LIST_BITMAP = hashmap.get(tileimagekey1);
					TILE_APP_NAME = datalist.get(index).name;
					
				}

				// Without FIRST_INDEX, the bean's link and html fields stay unset and only the
				// second pair of public fields is written.
				if (FIRST_INDEX) {

					
					adViewBean.appHtml = datalist.get(index).html;
					adViewBean.appUrl = datalist.get(index).link;
					
					TILE_APP_URL = datalist.get(index).link;
					TILE_APP_HTML = datalist.get(index).html;
					
				} else {
					TILE_APP_URL2 = datalist.get(index).link;
					TILE_APP_HTML2 = datalist.get(index).html;
					
					
				}

				MyLogger.println("titlebitmap" + TILE_GRID_BITMAP);
			}
		} catch (Exception e) {
			System.out.println("====================exception inside getAdsInBackground4444:::"+e);
		}
		
		return adViewBean;
	}

	/**
	 * Returns null on any IOException. Only a 5 second read timeout is set; a null result makes
	 * DownloadSTiles skip caching, and JSON parsing then fails, leaving datalist unchanged.
	 */
	public String fetchFromWeb(URL url) {
		String result = null;
		HttpURLConnection urlConnection = null;
		try {
			urlConnection = (HttpURLConnection) url
					.openConnection();
			urlConnection.setUseCaches(false);
			urlConnection.setReadTimeout(5000);
			urlConnection.setDoInput(true);
			urlConnection.connect();
			InputStream in = urlConnection.getInputStream();
			try {
				result = readStringFromStream(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (urlConnection != null) {
				urlConnection.disconnect();
			}
		}

		return result;

	}

	/**
	 * Reads 4096-byte chunks until read returns 0 or -1 and decodes with the platform default
	 * charset; returns "" for a null stream or on IOException.
	 */
	private static String readStringFromStream(InputStream in) {
		ByteArrayOutputStream sb = new ByteArrayOutputStream();
		byte[] tmp = new byte[4096];
		if (in != null) {
			try {
				for (int l; (l = in.read(tmp)) > 0;) {
					sb.write(tmp, 0, l);
				}
				return sb.toString();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return "";
	}

	/**
	 * Returns null when the URL is malformed, the read fails, or BitmapFactory cannot decode the
	 * data.
	 */
	public Bitmap getBitmapUrl(String url1) {
		Bitmap map = null;
		try {
			URL url = new URL(url1);
			InputStream is = (InputStream) url.getContent();
			try {
				map = BitmapFactory.decodeStream(is);
			} finally {
				is.close();
			}
			MyLogger.println("getimagebitmap" + map);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
		}
		return map;
	}

	/**
	 * Carries isFirstTileAd through to getAds; its demobitmap fields are never assigned in the
	 * code shown.
	 */
	class DownloadSTiles extends AsyncTask<String, String, String> {

		Bitmap demobitmap,demobitmap_list;
		boolean isFirstTileAd;
		
		public DownloadSTiles(boolean isFirstTileAd){
			this.isFirstTileAd=isFirstTileAd;
		}

		

		/**
		 * A missing cache directory makes listFiles return null, and the resulting
		 * NullPointerException is swallowed, so each cache step is simply skipped.
		 */
		@Override
		protected String doInBackground(String... p) {
			
			

			// Offline storing

			// Textstorage
			try {
				String dirPath = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/myAppDirTiles/";
				File mfile = new File(dirPath);
				if (mfile.listFiles().length != 0) {
					MyLogger.println("printfirsttxt");
					File[] files = mfile.listFiles();
					for (int i = 0; i < files.length; i++) {
						// Only the file named with the decimal hashCode of urlVersion is loaded,
						// matching the name storeText writes.
						if (("" + urlVersion.hashCode()).contentEquals(files[i]
								.getName())) {
							MyLogger.println("urlVerstionValue" + urlVersion);
							mhashMap.put(urlVersion, readFileFromSd(files[i]
									.getAbsolutePath()));
						}
					}
				}
			} catch (Exception e) {
			}

			// imagestorage
			try {
				path = Environment.getExternalStorageDirectory()
						.getAbsolutePath() + "/saved_imagesTiles/";
				File mfile = new File(path);
				if (mfile.listFiles().length != 0) {
					MyLogger.println("printfirtimage");
					File[] files = mfile.listFiles();
					for (int i = 0; i < files.length; i++) {
						// Every file name must parse as an int (a leading minus sign is accepted);
						// a non-numeric name throws and stops loading the remaining images.
						hashmap.put(Integer.parseInt(files[i].getName()),
								BitmapFactory.decodeFile(files[i]
										.getAbsolutePath()));
						MyLogger.println("getthework" + files[i].getName());
					}
				}
			} catch (Exception e) {
				MyLogger.println("xoxoxo");
			}
			// Checking for key
			if (!mhashMap.containsKey(urlVersion)) {
				MyLogger.println("getfromif");
				try {
					MyLogger.println("Tile Read link  "+URL_MAIN_LINK);
					Read = fetchFromWeb(new URL(URL_MAIN_LINK));
					MyLogger.println("Jsondata" + Read);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				if (Read != null) {
					storeText(Read, urlVersion);
					mhashMap.put(urlVersion, Read);
				}
			} else {
				MyLogger.println("getfromelse");
				Read = mhashMap.get(urlVersion);
			}

			MyLogger.println("Reading" + Read);
			try {
				// Expects an int "reftime" and a "data" array whose items need name, pkgid,
				// listicon, gridicon and html, while link is optional. A missing key stops parsing
				// at that item, keeping the items already added; datalist is never cleared, so
				// repeated runs append duplicates.
				JSONObject jObject = new JSONObject(Read);
				refreshTime = jObject.getInt("reftime");
				DataItem.set_Refresh(mcon, refreshTime);
				JSONArray mjArray = jObject.getJSONArray("data");
				for (int i = 0; i < mjArray.length(); i++) {
					JSONObject childJSONObject = (JSONObject) mjArray.get(i);
					DataItem data = new DataItem();
					// The display name becomes "name;pkgid", e.g. "Game;com.x.game".
					String names = childJSONObject.getString("name") + ";"
							+ childJSONObject.getString("pkgid");
					data.name = names;
					data.pkgid = childJSONObject.getString("pkgid");
					data.licon = childJSONObject.getString("listicon");
					data.gicon = childJSONObject.getString("gridicon");
					data.html = childJSONObject.getString("html");
					data.link = childJSONObject.optString("link", null);
					
					datalist.add(data);
					MyLogger.println("Tile item added now");

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * Runs on the UI thread, requests the first tile, and then marks the dashboard's tile data
		 * as ready.
		 */
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			getAds(true, isFirstTileAd);
			
			DashBoardDemo.TILE_INIT=true;

		}

	}

	 /**
	  * index starts as the value of i captured by getAds and may advance past tiles whose package
	  * is already installed.
	  */
	 class GetsAdsDownload extends AsyncTask<String, String, TileViewBean> {

		Bitmap demobitmap,demobitmap_list;
		boolean ISREsult=false;
		
		boolean isFirstTileAd;
		int index = 0;
		
		public GetsAdsDownload(boolean isFirstTileAd, int index){
			this.isFirstTileAd=isFirstTileAd;
			this.index = index;
		}

		/**
		 * With no network and no JSON, it returns a placeholder using the bundled grid icon for
		 * both images and "More Apps".
		 */
		@Override
		protected TileViewBean doInBackground(String... p) {

			MyLogger.println("call asyn");

			boolean networkAvailable = isNetworkAvailable();
			TileViewBean bean = null;
			
			if(!networkAvailable&&Read==null){
				MyLogger.println("get netwrok null");
				demobitmap=BitmapFactory.decodeResource(mcon.getResources(),
						 R.drawable.tile_grid_icon);
				
				demobitmap_list=BitmapFactory.decodeResource(mcon.getResources(),
						 R.drawable.tile_grid_icon);
				
				TILE_GRID_BITMAP=demobitmap;
				TILE_LIST_BITMAP=demobitmap_list;
				TILE_APP_NAME= ""+default_name;
				
				bean = new TileViewBean();
				
				bean.tileadgridimg = demobitmap;
				
				bean.tileadlistimg = demobitmap_list;
				
				bean.appName = default_name;
			}else{
				
				// With network but no JSON, loading restarts with the stored parameters; this pass
				// does not wait for it and continues with the current datalist.
				if(isNetworkAvailable() && Read==null){
					MyLogger.println("get netwrok ");
					startTiles(pid, duc, os, imei, urlVerstionNumber, true);
				}
				
				
				if(urlVersion!=null){

					// Wraps around, so a value of i past the end restarts at 0.
					if(index>=datalist.size()){
						index=0;
					}
					
					int mindex=0;
					try {
					// Skip tiles whose package is already installed
					while(checkRemoteServiceExists(false, mcon, datalist.get(index).pkgid)){
						index++;
						if(index>=datalist.size()){
							index=0;
						}
						
						mindex++;
						// After every tile has been tried, index becomes -1, so the next
						// datalist.get throws and control reaches the fallback below; an empty
						// datalist throws at the first get.
						if(mindex==datalist.size()){
							index=-1;
						}
			
					}
					}catch (Exception e) {

						// demobitmap is null here unless the offline branch ran earlier on this
						// task, and onPostExecute then substitutes the bundled icon for the grid
						// image.
						TileViewBean fallbackBean = new TileViewBean();

						fallbackBean.tileadgridimg = demobitmap;

						fallbackBean.tileadlistimg = demobitmap_list;

						fallbackBean.appName = default_name;
						

						if (FIRST_INDEX) {

							fallbackBean.appHtml = null;
							fallbackBean.appUrl = null;
						} else {

							fallbackBean.appHtml1 = null;
							fallbackBean.appUrl1 = null;
						}
						System.out.println("====================exception inside getAdsInBackground:::"+e);
						bean = fallbackBean;
					}
					
					if (bean == null) {
						bean = getTextImageFromJson(index);
					}
					
				}
			
			}

			
			return bean;
		}

		/**
		 * Fills a missing name with "More Apps" and clears the matching link pair, replaces a
		 * missing grid image with the bundled icon, and stores the chosen index in i for the next
		 * getAds.
		 */
		@Override
		protected void onPostExecute(TileViewBean bean) {
			super.onPostExecute(bean);

			if (bean != null) {
				
				try {

				if (bean.appName == null) {
					bean.appName = "More Apps";
					if (FIRST_INDEX) {

						bean.appUrl = null;
						bean.appHtml = null;
					} else {

						bean.appUrl1 = null;
						bean.appHtml1 = null;
					}
				}

				MyLogger.println("=====Tile got bitmap" + TILE_GRID_BITMAP);

				if (bean.tileadgridimg == null) {
					
					bean.tileadgridimg  = demobitmap = BitmapFactory.decodeResource(mcon.getResources(), R.drawable.tile_grid_icon);

				}
					
					MyLogger.println("First Index " + FIRST_INDEX);
					
					TilesView.i = index;
					
				} catch (Exception e) {
				}
			}
		
		}

	}
	/**
	 * True only when an active network exists and reports connected.
	 */
	private boolean isNetworkAvailable() {
		
		ConnectivityManager conn_mg = (ConnectivityManager)
		mcon.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = conn_mg.getActiveNetworkInfo();
		if(activeNetInfo != null && activeNetInfo.isConnected() ) {
			return true;
		}
		
		return false;
		
	    }
	/**
	 * Scans every installed package and keeps scanning after a match. With reportMissing false,
	 * packages whose versionName is null are ignored, so they never count as installed.
	 */
	public static boolean checkRemoteServiceExists(boolean reportMissing,
			Context con,
			  String pkgName) {
	        boolean exists = false;
	        List<PackageInfo> packs = con.getPackageManager().getInstalledPackages(0);
	        for(int i=0;i<packs.size();i++) {
	            PackageInfo p = packs.get(i);
	            if (!reportMissing && (p.versionName == null ))  {            
	                continue ;
	            }
	            if(p.packageName.equals(pkgName))
	            {
	                 MyLogger.println("reverseboolean");
	                 exists = true;
	            }
	       }

	        return exists;

	}

	/**
	 * Sends a POST with no body and reads the reply as ISO-8859-1, adding "\n" after each line. If
	 * the connection fails, the stream stays null, the read fails, and "" is returned.
	 */
	public String getJSONfromURL(String url)
	{
			String result = "";
			InputStream is = null;
			try
			{
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(url);
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
			}
			catch(Exception e)
			{
			Log.e("log_tag", "Error in http connection "+e.toString());
			}
			try
			{

			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "iso-8859-1"), 8);

			StringBuilder sb = new StringBuilder();


			String line = null;


			while ((line = reader.readLine()) != null)


			{
			sb.append(line + "\n");
			
			}
			is.close();
			
			result = sb.toString();
			

			}
			catch(Exception e)
			{
			Log.e("log_tag", "Error converting result "+e.toString());
			}
			return result;
			}
	
	
	/**
	 * The file name is the integer key, possibly negative, e.g. "-42". JPEG at quality 90 drops
	 * any alpha channel, so transparent icons reload with an opaque background.
	 */
	private void storeImage(Bitmap image, int md5) {
		String saveStr = Environment.getExternalStorageDirectory() + "/";
		File mfile = new File(saveStr + "saved_imagesTiles/");
		mfile.mkdirs();
		if (!mfile.exists()) {
			mfile.mkdirs();
		}
		String fileName = "" + md5;
		File pictureFile = new File(mfile, fileName);
		try {
			FileOutputStream fos = new FileOutputStream(pictureFile);
			image.compress(Bitmap.CompressFormat.JPEG, 90, fos);
			fos.flush();
			fos.close();

		} catch (Exception error) {
			MyLogger.println("exception@bit" + error);
		}
	}
	// Store Text
	
	private boolean storeText(String Text, String url) {
		// Deletes every file in the directory first, so only one JSON version is cached at a time;
		// returns false when the write fails.
		String dirPath = Environment.getExternalStorageDirectory() + "/myAppDirTiles/";

		File mfile = new File(dirPath);
		if (!mfile.exists()) {
			mfile.mkdirs();
		}
		if (mfile.isDirectory()) {
			String[] children = mfile.list();
			for (int i = 0; i < children.length; i++) {
				new File(mfile, children[i]).delete();

			}
		}
		MyLogger.println("Tile urlVersion "+url);
		File file = new File(mfile, "" + url.hashCode());
		try {
			FileOutputStream fos = new FileOutputStream(file);
			fos.write(Text.getBytes());

			fos.flush();
			fos.close();
		} catch (FileNotFoundException e) {
			Log.w("TAG", "Error saving image file: " + e.getMessage());
			return false;
		} catch (IOException e) {
			Log.w("TAG", "Error saving image file: " + e.getMessage());
			return false;
		}
		return true;

	}

	/**
	 * Stored under "url" in the "TilesBox" preferences; commit writes synchronously.
	 */
	public void setUrlVersion(String urlVersion) {
		SharedPreferences settings = mcon.getSharedPreferences("TilesBox",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = settings.edit();
		edit.putString("url", urlVersion);
		edit.commit();
	}

	/**
	 * Defaults to "mytestid", the same as the initial urlVersion.
	 */
	public String getUrlVersion() {
		SharedPreferences settings = mcon.getSharedPreferences("TilesBox", Context.MODE_PRIVATE);
		return settings.getString("url", "mytestid");

	}
	
	
	/**
	 * Persists a timestamp in its own preferences file, separate from the version key.
	 */
	public void setLastTime(long time) {
		SharedPreferences settings = mcon.getSharedPreferences("lasttileview",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = settings.edit();
		edit.putLong("lasttime", time);
		edit.commit();
	}

	

	/**
	 * Returns 0 when no time has been saved.
	 */
	public long getLastTime() {
		SharedPreferences settings = mcon.getSharedPreferences(
				"lasttileview", Context.MODE_PRIVATE);
		return settings.getLong("lasttime",0);

	}

	// Reading File

	public String readFileFromSd(String path) {
		// Adds "\n" after every line, so non-empty output ends with a newline; a read failure
		// returns whatever was read so far, or "".
		String modifiedSentence = "";
		BufferedReader myReader = null;
		try {
			File myFile = new File(path);
			FileInputStream fIn = new FileInputStream(myFile);
			myReader = new BufferedReader(new InputStreamReader(
					fIn));
			String aDataRow = "";
			while ((aDataRow = myReader.readLine()) != null) {
				modifiedSentence += aDataRow + "\n";
			}
		} catch (Exception e) {

		} finally {
			if (myReader != null) {
				try {
					myReader.close();
				} catch (IOException e) {
				}
			}
		}
		return modifiedSentence;
	}

	/**
	 * Returns null on IOException, and also when the data cannot be decoded.
	 */
	public static Bitmap getBitmapFromURL(String src) {
	    try {
	        URL url = new URL(src);
	        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
	        connection.setDoInput(true);
	        connection.connect();
	        InputStream input = connection.getInputStream();
	        Bitmap myBitmap = BitmapFactory.decodeStream(input);
	        return myBitmap;
	    } catch (IOException e) {
	        e.printStackTrace();
	        return null;
	    }
	}
	
	/**
	 * Resets the dashboard flag that DownloadSTiles.onPostExecute sets after loading.
	 */
	public static void destroyTileData(){
		
		DashBoardDemo.TILE_INIT=false;

	}
	
	/**
	 * Exposes FIRST_INDEX, which decides which link and html pair a request fills.
	 */
	public boolean getCurrentIndex1(){
		
		return FIRST_INDEX;
		
	}
	
	public void setCurrentIndex1(boolean index){
		
		FIRST_INDEX=index;
		
	}
	
	
}
