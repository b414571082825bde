/*
 * Stand-in for the Baidu SDK class DistanceUtil, written for this project: the great-circle
 * distance between two points by the haversine formula on a sphere of radius 6371 km.
 */
package com.baidu.mapapi.utils;

import com.baidu.mapapi.model.LatLng;

/**
 * Distances between points.
 */
public class DistanceUtil {
	private static final double EARTH_RADIUS_M = 6371000d;

	/** The great-circle distance between the two points, in metres. */
	public static double getDistance(LatLng p1, LatLng p2) {
		double lat1 = Math.toRadians(p1.latitude);
		double lat2 = Math.toRadians(p2.latitude);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(p2.longitude - p1.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS_M * Math.asin(Math.min(1d, Math.sqrt(h)));
	}
}
