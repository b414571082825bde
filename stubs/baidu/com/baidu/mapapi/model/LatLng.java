/*
 * Stand-in for the Baidu SDK class LatLng, written for this project: an immutable point given
 * by latitude and longitude in degrees.
 */
package com.baidu.mapapi.model;

/**
 * A geographic point in degrees.
 */
public class LatLng {
	/** Latitude in degrees, north positive. */
	public final double latitude;
	/** Longitude in degrees, east positive. */
	public final double longitude;

	public LatLng(double latitude, double longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}
}
