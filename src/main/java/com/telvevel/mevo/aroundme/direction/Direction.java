/*
 * Fetches a driving route between two fixed points and draws it on a map. getDirection must be
 * called with the map first: it stores the map, then starts RouteFetcher. RouteFetcher's
 * background step builds the Directions request and parses it into a Route, which it keeps in the
 * route field. Back on the main thread a non-null result is drawn, and a null result leaves the
 * map untouched.
 */
package com.telvevel.mevo.aroundme.direction;

import android.os.AsyncTask;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.telvevel.mevo.R;
import com.telvevel.mevo.aroundme.DrawRouteV2;
import com.fenririx.apputil.MyLogger;

import java.util.ArrayList;
import java.util.List;

public class Direction {
	ArrayList<PolylineOptions> listOverlay = new ArrayList<PolylineOptions>();
	GoogleMap mapview;
	List<LatLng> latlngList = null;
	Marker marker = null;
	LatLng sourceLatLng, destinationLatLng;
	
	Route route;
	
	public Direction(LatLng sourceLatLng, LatLng destinationLatLng){
		this.sourceLatLng = sourceLatLng;
		this.destinationLatLng= destinationLatLng;
	}
	
	public void getDirection(GoogleMap googleMap) {
		mapview = googleMap;
	new RouteFetcher().execute();
	}

	public Route directions(LatLng p1, LatLng p2) {
		StringBuffer request = new StringBuffer("http://maps.google.com/maps/api/directions/json?");
		request.append("origin=");
		request.append(p1.latitude);
		request.append(',');
		request.append(p1.longitude);
		request.append("&destination=");
		request.append(p2.latitude);
		request.append(',');
		request.append(p2.longitude);
		request.append("&sensor=true&mode=driving");
		MyLogger.println("<<123 route is distance: "+request.toString());
		GoogleParser parser = new GoogleParser(request.toString());
		Route route = parser.parse();
		MyLogger.println("<<<123 route is: "+route);
		if(route!=null){
			MyLogger.println("<<<123 route is distance: "+route.getLength() +" time: "+route.getDuration());
		}
		return route;
	}

	/**
	 * Clears the map, adds this route's polyline to listOverlay and redraws every stored polyline,
	 * so earlier routes drawn by this instance reappear. The camera then centres on the route's
	 * first point at zoom 14, which needs at least one point.
	 */
	public void drawOnMap(Route route) {
		if(mapview !=null)
		 mapview.clear();
		listOverlay.add(new DrawRouteV2(route.getPoints(), +R.color.mevo_bg_green, "EventRoute").getPolylineOptions());
		for (PolylineOptions options : listOverlay) {
			 mapview.addPolyline(options);
		}
		mapview.animateCamera(CameraUpdateFactory.newLatLngZoom(route.getPoints().get(0), 14));

	}

	class RouteFetcher extends AsyncTask<Void, Void, Route> {

		
		@Override
		protected Route doInBackground(Void... params) {
			// Writes the shared route field from the background thread; onPostExecute receives
			// this same value as its result.
			route = directions(sourceLatLng,destinationLatLng);
			
			return route;
		}

		@Override
		protected void onPostExecute(Route result) {
			super.onPostExecute(result);
			if (result != null) {
				drawOnMap(result);
			}
		}

	}
	
	private void showMarker(LatLng cordinate, int customMarkerId) {

		try {

			final BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromResource(customMarkerId);

			// The anchor places the coordinate 15% across and 70% down the icon image.
			marker = mapview.addMarker(new MarkerOptions().position(cordinate)
					.icon(markerIcon).anchor((float) 0.15, (float) 0.7));

			mapview.animateCamera(CameraUpdateFactory.newLatLngZoom(cordinate, 16));

		} catch (Exception e) {
			MyLogger.println("Exception custom marker == " + e.getMessage());
		}

	}

}
