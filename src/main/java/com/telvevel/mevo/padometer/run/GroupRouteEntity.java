package com.telvevel.mevo.padometer.run;

import com.telvevel.mevo.model.LocationEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One group of recorded routes that RouteTypeDetector found to follow the same way.
 */
public class GroupRouteEntity {

    private ArrayList<List<LocationEntity>> routeList;

    public void setRouteList(ArrayList<List<LocationEntity>> routeList) {
        this.routeList = routeList;
    }
}
