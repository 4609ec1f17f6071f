/*
 * Builds Google Maps polyline options from a fixed list of points and one color. Both methods
 * change the single options object made in the constructor, so whatever each one adds stays in it.
 */
package com.telvevel.mevo.aroundme;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

public class DrawRouteV2 {

    private final List<LatLng> _points;
	private int _pathColor;
	private boolean _drawStartEnd;
	PolylineOptions options, options1;
	GoogleMap myMap;
	private String fromWhere;

    public DrawRouteV2(List<LatLng> points, int pathColor, String fromwhere) {
        _points = points;
        _pathColor = pathColor;
        fromWhere = fromwhere;
        
         options = new PolylineOptions(); 
    	 options1 = new PolylineOptions();
    }
    
    /**
     * Each call sets the style and appends all stored points again to the same options, so calling
     * it twice lists every point twice.
     */
    public PolylineOptions getPolylineOptions(){
    	options.color(_pathColor);
        options.width(8);
        options.visible(true);
        options.geodesic(true);
        options.addAll(_points);
        return options;
    }
    
    public PolylineOptions updateRoute(LatLng point){
    	options.add(new LatLng(point.latitude , point.longitude));
    	return options;
    }
}
