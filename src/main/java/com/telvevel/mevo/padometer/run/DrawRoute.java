/*
 * Turns stored locations into Google Maps polyline options: getPolylineOptions styles one shared
 * PolylineOptions and appends every point, and updateRoute appends a single later point to that
 * same object. Both return the shared instance, so calling getPolylineOptions again adds all
 * points a second time.
 */
package com.telvevel.mevo.padometer.run;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;
import com.telvevel.mevo.model.LocationEntity;

import java.util.List;

public class DrawRoute {

	private final List<LocationEntity> _points;
	private int _pathColor; // color of the route.
	PolylineOptions options;
	PolylineOptions secondOptions;
	private boolean _drawStartEnd;
	private String fromWhere;
	GoogleMap myMap;

	public DrawRoute(List<LocationEntity> points, int colorCode, String fromWhere) {
		_points = points;
		this._pathColor = colorCode;
		this.fromWhere = fromWhere;
		this.options = new PolylineOptions();
		this.secondOptions = new PolylineOptions();
	}

	public PolylineOptions getPolylineOptions() {
		options.color(_pathColor);
		options.width(15.0f);
		options.visible(true);
		options.geodesic(true);
		
		for (LocationEntity location : _points) {
			options.add(new LatLng(location.getLatitude(),
					location.getLongitude()));
		}
		return options;
	}
	/**
	 * Appends to the options built so far, so the new point extends the line from the last point
	 * added.
	 */
	public PolylineOptions updateRoute(LocationEntity entity){
		options.add(new LatLng(entity.getLatitude(),
				entity.getLongitude()));
		return options;
	}


}
