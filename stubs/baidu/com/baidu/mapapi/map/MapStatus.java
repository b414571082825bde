/*
 * Stand-in for the Baidu SDK class MapStatus, written for this project: the camera of the map,
 * its centre point and zoom level. At zoom z the map shows 256 * 2^z / 360 pixels per degree
 * (see MapView).
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * The centre and zoom of a map.
 */
public final class MapStatus {
	/** Where a new map looks when nothing else is said: central Beijing. */
	static final LatLng DEFAULT_TARGET = new LatLng(39.915, 116.404);
	/** The zoom of a new map: a city district fills the view. */
	static final float DEFAULT_ZOOM = 12f;
	/** The widest zoom level. */
	static final float MIN_ZOOM = 3f;
	/** The closest zoom level. */
	static final float MAX_ZOOM = 21f;

	/** The point at the centre of the view. */
	public final LatLng target;
	/** The zoom level, from 3 (a continent) to 21 (a building). */
	public final float zoom;

	MapStatus(LatLng target, float zoom) {
		this.target = target;
		this.zoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
	}

	/**
	 * Builds a status; what is not set keeps the default.
	 */
	public static final class Builder {
		private LatLng target = DEFAULT_TARGET;

		/** The centre point. */
		public Builder target(LatLng target) {
			this.target = target;
			return this;
		}

		public MapStatus build() {
			return new MapStatus(target, DEFAULT_ZOOM);
		}
	}
}
