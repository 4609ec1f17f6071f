/*
 * Runs a Places nearby search over HTTP and hands back the raw JSON text. search stores the centre
 * and radius in fields, builds the query string, logs it without the key, percent-encodes it and
 * sends a GET through a client that lives only for that call. The caller gets the response body on
 * status 200. It gets null on any other status or on HttpResponseException; other exceptions
 * propagate to the caller.
 */
package com.telvevel.mevo.aroundme;

import android.net.Uri;
import android.util.Log;

import com.google.android.gms.maps.model.LatLng;
import com.fenririx.apputil.MyLogger;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/**
 * Class to perform Google Places Search and Details API based Search
 * 
 */
public class GooglePlaces {

	private double _latitude;
	private double _longitude;
	private double _radius;

	// Google Places search URLs
	public static final String PLACES_SEARCH_URL = "https://maps.googleapis.com/maps/api/place/search/json?";
	public static final String PLACES_DETAILS_URL = "https://maps.googleapis.com/maps/api/place/details/json?";

	public String search(LatLng cordinate, double radius, String types,
			String API_KEY) throws Exception {
		this._latitude = cordinate.latitude;
		this._longitude = cordinate.longitude;
		this._radius = radius;

		StringBuilder urlString = new StringBuilder();
		urlString.append("https://maps.googleapis.com/maps/api/place/search/json?");
		urlString.append("location=" + _latitude + "," + _longitude);
		urlString.append("&radius=" + radius);
		urlString.append("&sensor=true");
		urlString.append("&types=" + types);
		urlString.append("&key=" + API_KEY);
		
		// the API key is left out of the logged URL
		String loggableUrl = urlString.substring(0, urlString.indexOf("&key="));
		
		MyLogger.println("Value is google place 11= " + loggableUrl);
		
		HttpClient httpClient = new DefaultHttpClient();
		try {
			MyLogger.println("Value is google place 1= " + loggableUrl);

			// keep the URL structure intact, encode everything else
			String encodedUrl = Uri.encode(urlString.toString(), ":/?&=,");
			HttpGet httpGet = new HttpGet(com.fenririx.appservercall.ServerHost.url(encodedUrl));
			
			MyLogger.println("Value is google place 12= " + loggableUrl);
			
			HttpResponse response = httpClient.execute(httpGet);
			MyLogger.println("Value is google place 13= " + loggableUrl);
			StatusLine statusLine = response.getStatusLine();
			StringBuilder builder = new StringBuilder();
			MyLogger.println("Value is google place 2= " + statusLine.getStatusCode());
			
			if (statusLine.getStatusCode() == HttpStatus.SC_OK) {
				HttpEntity entity = response.getEntity();
				InputStream inputStream = entity.getContent();

				InputStreamReader inputStreamReader = new InputStreamReader(
						inputStream);

				BufferedReader reader = new BufferedReader(inputStreamReader);
				
				
				MyLogger.println("Value is google place 3= "+ "");
				
				String line;
				// Lines are joined with no separators between them.
				while ((line = reader.readLine()) != null) {
					builder.append(line);
				}
				reader.close();
				MyLogger.println("Value is google place 4= " + builder);
				
				return builder.toString();

			} else {
				return null;
			}

		} catch (HttpResponseException e) {
			MyLogger.println("Error here at 123===" + e.getMessage());
			Log.e("Error:", e.getMessage());
		} finally {
			// Runs on every exit path, including the early returns, so each call releases its own
			// client.
			httpClient.getConnectionManager().shutdown();
		}
		return null;

	}

}
