/*
 * Splits a recorded track into loops that come back within 30 m of their first point, then groups
 * loops that mostly follow the same path. isLoopCompleted collects loops in routeList, which lives
 * as long as the instance and keeps growing across calls. groupSameRoute takes such a list,
 * removes matching routes from it as it groups them and publishes the groups in the static
 * routeGroup. Distances come from Android's Location, truncated to whole meters.
 */
package com.telvevel.mevo.padometer.run;

import android.location.Location;

import com.telvevel.mevo.model.LocationEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RouteTypeDetector {
	HashMap<Integer, Integer> repeatHolder;
	private static final int DISTANCE_THRESHOLD = 30;// meters
	private static final int OVERALL_ROUTE_THRESHOLD = 70; // % match
	int matchingCounter = 0;
	ArrayList<List<LocationEntity>> routeList = null;
	public static ArrayList<GroupRouteEntity> routeGroup;
	boolean isIdenticalRoute = false;

	/**
	 * Scans from index 10 for the first point within 30 m of point 0; the points before it form
	 * one loop and the rest is scanned again by recursion, so one call can add several loops.
	 * Example: 40 points with point 12 near point 0 add points 0 to 11, then the other 28 are
	 * scanned. Fewer than 15 points return null, and the loops are subList views of the given
	 * list.
	 */
	public ArrayList<List<LocationEntity>> isLoopCompleted(List<LocationEntity> list) {
		int difference_between_start_end_point = 0;

		System.out.println("Location list size is == " + list.size());
		if (routeList == null) {
			routeList = new ArrayList<List<LocationEntity>>();
		}
		// run loop still more point get added
		if (list.size() < 15)
			return null;

		for (int i = 10; i < list.size(); i++) { // start loop from 10, coz in start
														// point, always having
														// close distance between two
														// locations.

			difference_between_start_end_point = getDistance(list.get(0)
					.getLatitude(), list.get(0).getLongitude(), list.get(i)
					.getLatitude(), list.get(i).getLongitude());
			System.out.println("Distance for the point =" + i + " is = "
					+ difference_between_start_end_point);
			if (difference_between_start_end_point < 30) { // check the loop
															// condition
				routeList.add(list.subList(0, i));
				isLoopCompleted(list.subList(i, list.size()));
				break;
			}

		}
		System.out.println("Size of array is === " + routeList.size());
		return routeList;
	}

	/**
	 * Compares each route with every later one; a match joins its group and is removed from the
	 * given list, so each route lands in exactly one group and the caller's list shrinks. Each
	 * comparison waits 200 ms, and an exception counts as no match.
	 */
	public void groupSameRoute(ArrayList<List<LocationEntity>> orginalRouteList) {
		System.out.println("Group list size initail is = "
				+ orginalRouteList.size());
		routeGroup = new ArrayList<GroupRouteEntity>();
		repeatHolder = new HashMap<Integer, Integer>();
		int index = 0;
		while (index < orginalRouteList.size()) {
			repeatHolder.put(index, 0); // initial repeat
			List<LocationEntity> route = orginalRouteList.get(index);
			System.out.println("Group list size route1 = " + index + "==="
					+ route.size());
			GroupRouteEntity entity = new GroupRouteEntity();
			ArrayList<List<LocationEntity>> list = new ArrayList<List<LocationEntity>>();
			list.add(route);
			System.out.println("Date time cheking test ===33===" + index + "==="
					+ System.currentTimeMillis());

			for (int index2 = index + 1; index2 < orginalRouteList.size(); index2++) {
				List<LocationEntity> route2 = orginalRouteList.get(index2);
				isIdenticalRoute = false;
				try {
					isIdenticalRoute = isSameRoute(index, route, route2);
					Thread.sleep(200);
					if (isIdenticalRoute) {
						list.add(route2); // add to group
						orginalRouteList.remove(index2); // remove from original list
						index2--; // the next route has moved into this position
					}
				} catch (Exception e) {
					System.out.println("is same route exc = " + e.getMessage());
				}
				System.out.println("Group list size route2 = " + index2 + "==="
						+ isIdenticalRoute);

				System.out.println("isIdenticalRoute = " + isIdenticalRoute);
			}
			entity.setRouteList(list);
			routeGroup.add(entity);
			index += 1; // now route will be increment.

		}
		System.out.println("Group Size is == "+routeGroup.size());
	}

	/**
	 * Counts the points of route that have some point of route2 within 30 m, and reports a match
	 * when that share, truncated to a whole percent, is above 70. Only route is walked, so
	 * swapping the arguments can change the result. Example: 8 of 10 gives 80 and true, while 7 of
	 * 10 gives 70 and false; an empty route gives NaN, which casts to 0.
	 */
	private boolean isSameRoute(int i, List<LocationEntity> route,
			List<LocationEntity> route2) {
		System.out.println("Date time cheking test ===11===" + i + "==="
				+ System.currentTimeMillis());
		boolean isSameRoute = false;
		int matchCount = 0; // counted per route pair
		int distance = 0;
		while (true) {
			for (LocationEntity start_location : route) {
				for (LocationEntity next_location : route2) {
					distance = getDistance(start_location.getLatitude(),
							start_location.getLongitude(),
							next_location.getLatitude(),
							next_location.getLongitude());
					System.out.println("isSameRoute distance  = " + distance);
					if (distance < DISTANCE_THRESHOLD) {
						matchCount++;
						break;
					}
				}
			}
			break;
		}
		System.out.println("Date time cheking test ===22===" + i + "==="
				+ System.currentTimeMillis());
		System.out.println("Matching counter value is = " + matchCount
				+ "===" + route.size());
		float float_matchPercentage = (float) matchCount / route.size();
		int result_match = (int) ((float_matchPercentage) * 100);
		if (result_match > OVERALL_ROUTE_THRESHOLD)
			isSameRoute = true;
		return isSameRoute;
	}

	private int getDistance(double lat1, double lng1, double lat2,
			double lng2) {
		Location locationA = new Location("GPS");
		locationA.setLatitude(lat1);
		locationA.setLongitude(lng1);
		Location locationB = new Location("GPS");
		locationB.setLatitude(lat2);
		locationB.setLongitude(lng2);
		return Math.abs((int) locationA.distanceTo(locationB));
	}

}
