/*
 * Stand-in for the Baidu SDK class MapStatusUpdate, written for this project: a change of the
 * map's camera, either a new centre (the zoom stays) or a rectangle to fit in the view. The
 * BaiduMap it is given to works out the new status.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

/**
 * A change of centre, or a rectangle to fit.
 */
public final class MapStatusUpdate {
	/** The new centre, or null. */
	final LatLng target;
	/** The rectangle to fit in the view, or null. */
	final LatLngBounds bounds;

	MapStatusUpdate(LatLng target, LatLngBounds bounds) {
		this.target = target;
		this.bounds = bounds;
	}
}
