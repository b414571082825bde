/*
 * Stand-in for the Baidu SDK class MapStatusUpdateFactory, written for this project: makes the
 * two camera changes the app uses, a new centre and a fit to a rectangle.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * Makes camera changes.
 */
public class MapStatusUpdateFactory {

	/** Moves the centre to the point and keeps the zoom. */
	public static MapStatusUpdate newLatLng(LatLng target) {
		return new MapStatusUpdate(target, null);
	}

	/**
	 * Centres the rectangle and zooms so all of it fits in the view (worked out with the view's
	 * size when the update is applied).
	 */
	public static MapStatusUpdate newLatLngBounds(LatLngBounds bounds) {
		return new MapStatusUpdate(null, bounds);
	}
}
