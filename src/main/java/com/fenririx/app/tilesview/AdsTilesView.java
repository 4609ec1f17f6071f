/*
 * Fetches a JSON list of promoted apps, caches it and the tile images on external storage, and
 * shows one entry per registered ImageView, with an optional title TextView. Callers register
 * views by tag through displayTilesAds and then call startTiles. DownloadSTiles loads the cache or
 * downloads the list, parses it into datalist and starts a GetsAdsDownload for every registered
 * tag. Each GetsAdsDownload takes the next entry whose package is not installed, using the shared
 * cursor i, and fills that tag's TialAdsDetail; its onPostExecute then updates the views. A tile
 * click opens TileWebView with the entry's html.
 */
package com.fenririx.app.tilesview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.fenririx.apputil.MyLogger;

import java.io.BufferedReader;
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

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

public class AdsTilesView {

	/**
	 * Parsed entries in JSON order, indexed by the cursor i and by getTextImageFromJson.
	 * DownloadSTiles appends to it and never clears it.
	 */
	private ArrayList<DataItem> datalist;
	String default_name = "More Apps";
	Bitmap demobitmap;
	Bitmap demobitmap_list;
	/**
	 * Hash codes of the grid and list icon URLs last handled by getTextImageFromJson. They also
	 * serve as the file names under saved_imagesTiles and as keys of hashmap.
	 */
	private int hashcode;
	private int hashcode1;
	/**
	 * Decoded icons keyed by URL hash code, loaded from saved_imagesTiles and added to after each
	 * download.
	 */
	private HashMap<Integer, Bitmap> hashmap;
	/**
	 * JSON text keyed by version string, filled from the cached file or from the web download.
	 */
	private HashMap<String, String> mhashMap;
	private Context mcon;
	private Display mdisplay;
	private ITileAdsDownloaded tileAdsDownloaded;
	private String path;
	/**
	 * Raw list JSON for the current version. It is null until DownloadSTiles reads it, and
	 * GetsAdsDownload treats null as nothing loaded yet.
	 */
	private String Read;
	private String urlVerstionNumber;
	/**
	 * Static, so shared across instances. Set true once an entry parses, and set false by
	 * DownloadSTiles when no entries arrived or no listener is set.
	 */
	public static boolean isComplete;
	public boolean isFirst;
	public boolean isSecond;

	public static String URL_MAIN_LINK;
	public static String URL_UNIQUE_LINK;
	public static HashMap<Integer, String> linkHash;
	public static HashMap<Integer, String> htmlHash;
	private Activity activity;
	
	public interface ITileAdsDownloaded {
		void onTileAdsDownloaded(boolean completed);
	}

	/**
	 * The context must be an Activity, because the display lookup casts it; any other Context
	 * throws ClassCastException. Each construction replaces the static linkHash and htmlHash maps.
	 */
	public AdsTilesView(Context context, ITileAdsDownloaded adsDownloaded) {
		mcon = context;
		mdisplay = ((Activity) mcon).getWindowManager().getDefaultDisplay();
		datalist = new ArrayList<DataItem>();
		tileAdsDownloaded = adsDownloaded;
		hashmap = new HashMap<Integer, Bitmap>();
		mhashMap = new HashMap<String, String>();
		linkHash = new HashMap<Integer, String>();
		htmlHash = new HashMap<Integer, String>();
	} 
	

	public AdsTilesView(Context context) {
		mcon = context;
		mdisplay = ((Activity) mcon).getWindowManager().getDefaultDisplay();
		datalist = new ArrayList<DataItem>();
		hashmap = new HashMap<Integer, Bitmap>();
		mhashMap = new HashMap<String, String>();
		linkHash = new HashMap<Integer, String>();
		htmlHash = new HashMap<Integer, String>();
	}

	/**
	 * Per-tag result written by the background tasks and read by the view update and the click
	 * handler. A null TILE_APP_NAME after loading means no entry was chosen, and placeholders are
	 * used instead.
	 */
	class TialAdsDetail {
		public Bitmap TILE_GRID_BITMAP;
		public Bitmap TILE_LIST_BITMAP;
		public String TILE_APP_NAME;
		public String TILE_APP_PKGNAME;
		public String TILE_APP_URL;
		public String TILE_APP_HTML;

	}
	
	private String duc = null;
	private String os = null;
	private String pid = null;
	private String imei = null;
	private int refreshTime;
	
	/**
	 * Version string naming the cached JSON; it starts at the same default that getUrlVersion
	 * returns when nothing is stored.
	 */
	private String urlVersion = "mytestid";
	
	/**
	 * Round-robin cursor into datalist shared by all GetsAdsDownload tasks, so successive tags get
	 * successive entries. For example, with three entries, tags loaded in order get indices 0, 1
	 * and 2, and a fourth wraps to 0.
	 */
	public int i = 0;

	/**
	 * Each tile stores its tag as the view tag, which routes the click to that tag's
	 * TialAdsDetail.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {  
		@Override
		public void onClick(View v) {
			MyLogger.println("1989Data linkads Tag setts = " + v.getTag());
			onClickTileView((String) v.getTag());
		}
	}; 
	
	private HashMap<String, ImageView> imageMap = new HashMap<>();
	private HashMap<String, TextView> textMap = new HashMap<>();
	private HashMap<String, TialAdsDetail> adsdetail = new HashMap<>();
	
	/**
	 * Registering a tag twice replaces its view and resets its detail. The immediate getAds may
	 * run before any list is loaded and show a placeholder; DownloadSTiles reruns each registered
	 * tag once entries exist.
	 */
	public void displayTilesAds(ImageView image, String tag) {
		imageMap.put(tag, image);
		MyLogger.println("<<<imagmapsize="+imageMap.size()+" and put in "+tag);
		adsdetail.put(tag, new TialAdsDetail());
		image.setTag(tag);
		image.setOnClickListener(onClickListener);
		getAds(tag);
	}
	
	/**
	 * Same as the one-view variant, but also records a TextView that receives the entry's app
	 * name.
	 */
	public void displayTilesAds(ImageView image, String tag, TextView textview) {
		imageMap.put(tag, image);
		textMap.put(tag, textview);
		MyLogger.println("<<<imagmapsize="+imageMap.size()+" and put in "+tag);
		adsdetail.put(tag, new TialAdsDetail());
		image.setTag(tag);
		image.setOnClickListener(onClickListener);
		getAds(tag);
	}
	   
	
	
	/**
	 * Both branches leave urlVersion equal to urlVerstion, which is then persisted. A null
	 * urlVerstion throws on equals before any download starts. The stored arguments are reused
	 * when GetsAdsDownload restarts the download.
	 */
	public void startTiles(String pid, String duc, String os, String imei, String urlVerstion) {
		this.pid = pid;
		this.os = os;
		this.duc = duc;
		this.imei = imei;
		this.urlVerstionNumber = urlVerstion; 
		if (!urlVerstionNumber.equals(getUrlVersion())) {
			try {
				urlVersion = urlVerstionNumber;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}else{
			MyLogger.println("helloprintlocal");
			urlVersion = getUrlVersion();
			MyLogger.println("urlVerstionvaluenu"+urlVersion);
		}
		setUrlVersion(urlVersion);
		
		new DownloadSTiles().execute("");
	}

	
	
	class DownloadSTiles extends AsyncTask<String, String, String> {

		@Override
		protected String doInBackground(String... params) {
			try {
			// Looks for a cached JSON file named by the decimal hash code of urlVersion, matching
			// storeText. If the directory is absent, listFiles returns null and the empty catch
			// skips the cache.
			String url = Environment.getExternalStorageDirectory()
					.getAbsolutePath() + "/myAppDirTiles/";
			  File directory1 = new File(url);
			if(directory1.listFiles().length!=0)
			{    
				MyLogger.println("printfirsttxt");   
				File[] files1=directory1.listFiles();         
				for(int d=0;d<files1.length;d++)
				{  
					if((""+urlVersion.hashCode()).contentEquals(files1[d].getName())){
						MyLogger.println("urlVerstionValue"+urlVersion);
						mhashMap.put(urlVersion, readFileFromSd(files1[d].getAbsolutePath()));
					}
				}
			} 
			} catch (Exception e) {
			} 
			try {
				path = Environment.getExternalStorageDirectory().getAbsolutePath()
						+ "/saved_imagesTiles/";
				File directory = new File(path);            
				// Every file here must be named by an int hash code. A name that Integer.parseInt
				// rejects aborts loading of the remaining files through the catch.
				if(directory.listFiles().length!=0)
					
				{
					MyLogger.println("printfirtimage");
					File[] files=directory.listFiles();         
					for(int l=0;l<files.length;l++)
					{                           
						hashmap.put(Integer.parseInt(files[l].getName()), BitmapFactory.decodeFile(files[l].getAbsolutePath()));
						MyLogger.println("getthework"+files[l].getName());   
					}
				}
			} catch (Exception e) {
				MyLogger.println("xoxoxo");
			} 
			// Only a version with no cached JSON goes to the network. The download is written to
			// disk and to memory, so later runs with the same version read the file.
			if(!mhashMap.containsKey(urlVersion)){
				MyLogger.println("getfromif");
				try {
					MyLogger.println("Tile Read link  "+URL_MAIN_LINK);
					Read = fetchFromWeb(new URL(URL_MAIN_LINK));
					MyLogger.println("Jsondata"+Read);
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				// fetchFromWeb returns null on an I/O error, leaving Read null; the JSON parse
				// below then throws and datalist stays as it was.
				if (Read != null) {
					storeText(Read, urlVersion);
					mhashMap.put(urlVersion, Read);
				}
			}else{
				MyLogger.println("getfromelse"); 
				Read = mhashMap.get(urlVersion);
			}
			MyLogger.println("Reading"+Read);
			try {
				// Expects an object with an int reftime and a data array whose items carry name,
				// pkgid, listicon, gridicon and html. A missing key stops parsing but keeps the
				// entries added before it.
				JSONObject jobj = new JSONObject(Read);
				refreshTime = jobj.getInt("reftime");
				DataItem.set_Refresh(mcon, refreshTime);
				JSONArray jsonarray = jobj.getJSONArray("data");
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject jsonobject = (JSONObject) jsonarray.get(i);

					DataItem data = new DataItem();
					data.setName(jsonobject.getString("name"));
					data.setPkgid(jsonobject.getString("pkgid"));
					data.setLicon(jsonobject.getString("listicon"));
					data.setGicon(jsonobject.getString("gridicon"));
					data.setHtml(jsonobject.getString("html"));
					datalist.add(data);
					isComplete = true;
				}
			}catch (Exception e) {
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			 
			// Reruns every registered tag now that entries exist, replacing any placeholder shown
			// before the list arrived.
			if (datalist.size() > 0) {
				for (String tag : imageMap.keySet()) {
					new GetsAdsDownload().execute(tag);
				}
			}
			
			// The listener is told only on success. Without a listener, isComplete is set false
			// even when entries loaded.
			if (datalist != null && datalist.size() > 0 && tileAdsDownloaded != null) {
				isComplete = true;
				tileAdsDownloaded.onTileAdsDownloaded(true);
			}else {
				isComplete = false;
			}
		}

	}

	public void getAds(String tag) {
		new GetsAdsDownload().execute(tag);
	}
	
	public class GetsAdsDownload extends AsyncTask<String, String, String> {
		boolean ISREsult = false;
 
		@Override
		protected String doInBackground(String... params) {
			// Null when the tag was never registered through displayTilesAds; the steps below then
			// skip filling it.
			TialAdsDetail adsDetail = adsdetail.get(params[0]);
			
			// Offline with no list loaded: the bundled tile_grid_icon serves as both the grid and
			// the list image, with the default name and package NA.
			if (!isNetworkAvailable() && Read == null) {
				demobitmap = BitmapFactory.decodeResource(mcon.getResources(),
						R.drawable.tile_grid_icon);
				demobitmap_list = BitmapFactory.decodeResource(
						mcon.getResources(), R.drawable.tile_grid_icon);

				if (adsDetail != null) {
					adsDetail.TILE_GRID_BITMAP = demobitmap;
					adsDetail.TILE_LIST_BITMAP = demobitmap_list;
					adsDetail.TILE_APP_NAME = "" + default_name;
					adsDetail.TILE_APP_PKGNAME = "NA";
				}
				 
			} else {
				// Online but with no list yet: reruns startTiles with the stored arguments so that
				// a list download starts.
				if (isNetworkAvailable() && Read == null && adsDetail != null) {
					MyLogger.println("get netwrok ");
					startTiles(pid, duc, os, imei,urlVerstionNumber);
				}
				if (urlVersion != null) {
					// Wraps the cursor when the list is shorter than the position a previous task
					// left it at.
					if (i >= datalist.size()) {
						i = 0;
					}
					int count = 0; 
					try {
						// skip apps that are already installed
						while (checkRemoteServiceExists(false, mcon,
								datalist.get(i).getPkgid())) {
							// Advances past entries whose package is installed, wrapping at the
							// end. For example, with three entries, i at 2 and entry 2 installed,
							// i becomes 0. If every entry is installed, i is set to -1, so the
							// next get throws and the catch fills placeholders; an empty list
							// throws here at once.
							i++;
							if (i >= datalist.size()) {
								i = 0;
							}
							count++;
							if (count == datalist.size()) {
								i = -1;
							}
						};
					} catch (Exception e) {
						if (adsDetail != null) {
							adsDetail.TILE_APP_HTML = null;
							adsDetail.TILE_GRID_BITMAP = demobitmap;
							adsDetail.TILE_LIST_BITMAP = demobitmap_list;
							adsDetail.TILE_APP_NAME = "More App";
							adsDetail.TILE_APP_PKGNAME = "NA";
							adsDetail.TILE_APP_URL = null;
						} 
					}
					MyLogger.println("get netwrok123 "+datalist.size());
					if (adsDetail != null) {
						adsdetail.put(params[0], adsDetail);
						// In the failure cases i is -1 or past the end, and getTextImageFromJson
						// then leaves the placeholders untouched.
						getTextImageFromJson(i, params[0]);
					}   
					// Moves the shared cursor so that the next tag gets the following entry.
					i++;
				}
			}
			return params[0];
		}

		@Override
		protected void onPostExecute(String tag) {
			super.onPostExecute(tag);

			try {
				TialAdsDetail adsDetail = adsdetail.get(tag);
				// Falls back to the default name and the bundled icon when nothing was chosen or
				// the download failed. A tag missing from imageMap throws, and the exception is
				// only printed.
				if (adsDetail.TILE_APP_NAME == null) {
					adsDetail.TILE_APP_NAME = "More Apps";
					adsDetail.TILE_APP_PKGNAME = "NA";
					adsDetail.TILE_APP_HTML = null;
					adsDetail.TILE_APP_URL = null;
				}
				if (adsDetail.TILE_GRID_BITMAP == null) {
					demobitmap = BitmapFactory.decodeResource(
							mcon.getResources(), R.drawable.tile_grid_icon);
					adsDetail.TILE_GRID_BITMAP = demobitmap;
				}
					BitmapDrawable bmpdrwble = new BitmapDrawable(
							adsDetail.TILE_GRID_BITMAP);
					imageMap.get(tag).setImageDrawable(bmpdrwble);
					TextView title = textMap.get(tag);
					if (title != null) {
						title.setText("" + adsDetail.TILE_APP_NAME);
					}
				} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Uses the URL hash codes as cache keys. If the grid icon is cached, both images come from
	 * hashmap; otherwise both are downloaded, and each non-null one is saved to disk and memory.
	 * On the download path, name and package are set only when an image was obtained. A key at or
	 * past the end changes nothing, and any exception is swallowed.
	 */
	private void getTextImageFromJson(int key, String tag) {
		try {
		if (key < datalist.size()) {
			MyLogger.println("<<<i="+key);	
			String bigImageUrl = datalist.get(key).getGicon();
			String smallImageUrl = datalist.get(key).getLicon(); 
			MyLogger.println("1989Data link grid  = " + bigImageUrl);
			MyLogger.println("1989Data link list = " + smallImageUrl);
			hashcode = bigImageUrl.hashCode();
			hashcode1 = smallImageUrl.hashCode();
			TialAdsDetail adsDetail = adsdetail.get(tag);
			// if url not found in saved image directory
			if (!hashmap.containsKey(hashcode)) {
				Bitmap bitmap = getBitmapUrl(bigImageUrl);
				Bitmap mlistImg = getBitmapUrl(smallImageUrl);
				adsDetail.TILE_GRID_BITMAP = bitmap;
				adsDetail.TILE_LIST_BITMAP = mlistImg;
				if (adsDetail.TILE_GRID_BITMAP != null) {
					DataItem dataitem = datalist.get(key);
					adsDetail.TILE_APP_NAME = dataitem.getName();
					adsDetail.TILE_APP_PKGNAME = dataitem.getPkgid();
					storeImage(bitmap, hashcode);
					hashmap.put(hashcode, bitmap);
				}
				if (adsDetail.TILE_LIST_BITMAP !=null) {  
					DataItem dataitem = datalist.get(key);
					adsDetail.TILE_APP_NAME = dataitem.getName();
					adsDetail.TILE_APP_PKGNAME = dataitem.getPkgid();
					storeImage(mlistImg, hashcode1);
					hashmap.put(hashcode1, mlistImg);
				}

			} else {
				adsDetail.TILE_GRID_BITMAP = hashmap.get(hashcode);
				// The list icon also comes from hashmap, so it is null when only the grid icon was
				// cached.
				adsDetail.TILE_LIST_BITMAP = hashmap.get(hashcode1);
				adsDetail.TILE_APP_NAME = datalist.get(key).getName();
				adsDetail.TILE_APP_PKGNAME = datalist.get(key).getPkgid();
			}
			adsDetail.TILE_APP_URL = datalist.get(key).getLink();
			adsDetail.TILE_APP_HTML = datalist.get(key).getHtml();
			
			adsdetail.put(tag, adsDetail);
			MyLogger.println("1989Data link = " + datalist.get(key).getLink());
			MyLogger.println("1989Data link html = " + datalist.get(key).getHtml());
		}
		} catch (Exception e) {
		}   
	}

	/**
	 * Uses a 5000 ms read timeout and returns null on any IOException, which DownloadSTiles treats
	 * as no data.
	 */
	public String fetchFromWeb(URL url) {
		try {
			HttpURLConnection urlConnection = (HttpURLConnection) url
					.openConnection();
			urlConnection.setUseCaches(false);
			urlConnection.setReadTimeout(5000);
			urlConnection.setDoInput(true);
			urlConnection.connect();
			InputStream is = urlConnection.getInputStream();
			return readStringFromStream(is);
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Decodes each chunk of up to 4096 bytes with the platform default charset and stops when read
	 * returns 0 or -1. A null stream or a read error yields an empty string.
	 */
	private static String readStringFromStream(InputStream is) {
		StringBuilder sb = new StringBuilder();
		int numRead = 0;
		byte[] buf = new byte[4096];
		int startOffset = 0;
		try {
			if (is == null)
				return "";
			while ((numRead = is.read(buf)) > 0) {
				sb.append(new String(buf, startOffset, numRead));
			}
		} catch (IOException e) {
			e.printStackTrace();
			return "";
		}
		return sb.toString();
	}

	/**
	 * Returns null when the URL is malformed, the fetch fails or the data is not a decodable
	 * image.
	 */
	public Bitmap getBitmapUrl(String url) {
		Bitmap bitmap = null;
		try {
			URL ulrn = new URL(url);
			InputStream is = (InputStream) ulrn.getContent();
			bitmap = BitmapFactory.decodeStream(is);
			return bitmap;
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			bitmap = null;
		}
		return bitmap;
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager connectivityManager = (ConnectivityManager) mcon
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager
				.getActiveNetworkInfo();
		return activeNetworkInfo != null && activeNetworkInfo.isConnected();
	}

	/**
	 * Scans every installed package for an exact name match. Unless lIgnoreVersion is true,
	 * packages with a null versionName are skipped and so count as absent.
	 */
	public static boolean checkRemoteServiceExists(boolean lIgnoreVersion,
			Context context, String AppName) {
		List<PackageInfo> lPackages = context.getPackageManager()
				.getInstalledPackages(0);
		boolean lFound = false;
		for (int n = 0; n < lPackages.size(); n++) {
			PackageInfo lPackageInfo = lPackages.get(n);
			if (!lIgnoreVersion && lPackageInfo.versionName == null)
				continue;
			if (lPackageInfo.packageName.equals(AppName)) {
				lFound = true;

			}
		}
		return lFound;
	}

	/**
	 * Sends a POST with no body and reads the reply as ISO-8859-1 lines, each followed by a
	 * newline. Any failure returns an empty string.
	 */
	public String getJSONfromURL(String url) {
		InputStream is = null;
		String result = "";

		try {
			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(url);
			HttpResponse response = httpclient.execute(httppost);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();
		} catch (Exception e) {
			Log.e("log_tag", "Error in http connection " + e.toString());
		}

		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "iso-8859-1"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;
			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			result = sb.toString();
		} catch (Exception e) {
			Log.e("log_tag", "Error converting result " + e.toString());
		}
		return result;
	}

	/**
	 * Writes the bitmap as JPEG at quality 90 under saved_imagesTiles, named by the decimal hash
	 * so that DownloadSTiles can parse the name back into a hashmap key. Failures are only logged.
	 */
	private void storeImage(Bitmap bit, int hashcode) {   
		String basepath = Environment.getExternalStorageDirectory().toString();
		File dir = new File(basepath + "/saved_imagesTiles/");
		dir.mkdirs();   
		if (!dir.exists()) {      
			dir.mkdirs();
		}
		String filename = "" + hashcode;
		File file = new File(dir, filename);
		try {  
			FileOutputStream out = new FileOutputStream(file);
			bit.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			MyLogger.println("exception@bit" + e);
		} 
	}

	/**
	 * Deletes every file in myAppDirTiles before writing, so only the newest version's JSON stays
	 * cached. The file name is the hash code of the version string, which DownloadSTiles matches.
	 * Returns whether the write succeeded.
	 */
	private boolean storeText(String str, String url) {
		String url2 = Environment.getExternalStorageDirectory() + "/myAppDirTiles/";
		File dir = new File(url2);
		if (!dir.exists()) {         
			dir.mkdirs();
		}
		boolean success = false;
		if (dir.isDirectory()) {
			String[] children = dir.list();
			for (int i = 0; i < children.length; i++) {  
				new File(dir, children[i]).delete();
			}
		}
		MyLogger.println("Tile urlVersion "+url);
		File file = new File(dir, url.hashCode()+"");
		try {
			FileOutputStream outPutStream = new FileOutputStream(file);
			outPutStream.write(str.getBytes());
			outPutStream.flush();
			outPutStream.close();
			success = true; 
		} catch (FileNotFoundException e) {
			Log.w("TAG", "Error saving image file: " + e.getMessage());
			success = false;
		} catch (IOException e) {
			Log.w("TAG", "Error saving image file: " + e.getMessage());
			success = false;
		}
		return success;
	}

	// code to store the Url version number
	
	public void setUrlVersion(String url) {
		SharedPreferences.Editor editor = mcon.getSharedPreferences(
				"TilesBox", Context.MODE_PRIVATE).edit();
		editor.putString("url", url);
		editor.commit();
	}

	/**
	 * Reads the version persisted by setUrlVersion from the TilesBox preferences, defaulting to
	 * mytestid.
	 */
	public String getUrlVersion() {
		SharedPreferences settings = mcon.getSharedPreferences(
				"TilesBox", Context.MODE_PRIVATE);
		return settings.getString("url", "mytestid");
	}
	 
	
	
	// code to set and get the last time
	public void setLastTime(long val) {
		SharedPreferences.Editor editor = mcon.getSharedPreferences(
				"lasttileview", Context.MODE_PRIVATE).edit();
		editor.putLong("lasttime", val);
		editor.commit();
	}

	/**
	 * Returns 0 when setLastTime was never called.
	 */
	public long getLastTime() {
		SharedPreferences settings = mcon.getSharedPreferences(
				"lasttileview", Context.MODE_PRIVATE);
		return settings.getLong("lasttime", 0);
	}
	 
	/**
	 * Rejoins the file's lines with a newline after each one, so non-empty output ends with a
	 * newline. Read errors are swallowed, and the method returns what was read so far or an empty
	 * string.
	 */
	public String readFileFromSd(String urlll) { 
		String Readval = "";
		try {
			File file2 = new File(urlll);
			FileInputStream inPutStream = new FileInputStream(file2);
			BufferedReader br = new BufferedReader(new InputStreamReader(
					inPutStream));
			String line = null;
			while ((line = br.readLine()) != null) {
				Readval = Readval + line + "\n";
			}
		} catch (Exception e) {
		}
		return Readval;
	}
	
	/**
	 * Reads through an explicit HttpURLConnection and returns null on IOException or undecodable
	 * data.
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
	 * Returns the Activity given to setContext, which is separate from mcon and null until then.
	 * setContext throws ClassCastException for a non-Activity Context.
	 */
	public Context getContext() {
        return activity;
    }

    public void setContext(Context context) {
        this.activity = (Activity) context;
    }
   
     
 
	/**
	 * HTML is preferred over the URL. A tag with no detail makes the first field access throw; the
	 * exception is caught and only printed.
	 */
	public void onClickTileView(String tag) {

		MyLogger.println("onClickTileView Ads Tile View");
		TialAdsDetail adsDetail = adsdetail.get(tag);
		MyLogger.println("1989Data linkadsDetail = " + adsDetail);
		if (adsDetail != null) {
			MyLogger.println("1989Data link adsDetail= " + adsDetail.TILE_APP_URL);
			MyLogger.println("1989Data link html adsDetail = " + adsDetail.TILE_APP_HTML);
		}
		try {
			// examine if an html was supplied
			if (adsDetail.TILE_APP_HTML != null
					&& !adsDetail.TILE_APP_HTML.equals("")) {
				// The html text travels in the html extra for TileWebView to read.
				Intent myIntent = new Intent(mcon,
						TileWebView.class);
				myIntent.putExtra("html", adsDetail.TILE_APP_HTML);
				mcon.startActivity(myIntent);
			}
			else if (adsDetail.TILE_APP_URL != null
					&& !adsDetail.TILE_APP_URL.equals("")) {
				Uri uri = Uri.parse(adsDetail.TILE_APP_URL);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
