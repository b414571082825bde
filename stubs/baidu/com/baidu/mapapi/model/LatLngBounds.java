/*
 * Stand-in for the Baidu SDK class LatLngBounds, written for this project: the smallest
 * latitude/longitude rectangle holding every point given to its Builder.
 */
package com.baidu.mapapi.model;

/**
 * A rectangle of latitude and longitude, from its south-west to its north-east corner.
 */
public class LatLngBounds {
	/** The corner with the largest latitude and longitude. */
	public final LatLng northeast;
	/** The corner with the smallest latitude and longitude. */
	public final LatLng southwest;

	LatLngBounds(LatLng northeast, LatLng southwest) {
		this.northeast = northeast;
		this.southwest = southwest;
	}

	/**
	 * Widens a rectangle point by point.
	 */
	public static final class Builder {
		private double minLat;
		private double maxLat;
		private double minLng;
		private double maxLng;
		private boolean empty = true;

		/** Widens the rectangle so it holds the point. */
		public Builder include(LatLng point) {
			if (empty) {
				minLat = maxLat = point.latitude;
				minLng = maxLng = point.longitude;
				empty = false;
			} else {
				minLat = Math.min(minLat, point.latitude);
				maxLat = Math.max(maxLat, point.latitude);
				minLng = Math.min(minLng, point.longitude);
				maxLng = Math.max(maxLng, point.longitude);
			}
			return this;
		}

		/** The rectangle of every point included so far. */
		public LatLngBounds build() {
			return new LatLngBounds(new LatLng(maxLat, maxLng), new LatLng(minLat, minLng));
		}
	}
}
