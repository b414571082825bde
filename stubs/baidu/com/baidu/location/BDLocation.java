/*
 * Stand-in for the Baidu SDK class BDLocation, written for this project: one position fix as
 * LocationClient hands it to its listeners, taken from an Android Location (its coordinates
 * are passed on unchanged, without conversion to Baidu's coordinate system).
 */
package com.baidu.location;

/**
 * A position fix.
 */
public class BDLocation {
	private final double latitude;
	private final double longitude;
	private final float radius;

	BDLocation(double latitude, double longitude, float radius) {
		this.latitude = latitude;
		this.longitude = longitude;
		this.radius = radius;
	}

	/** Latitude in degrees. */
	public double getLatitude() {
		return latitude;
	}

	/** Longitude in degrees. */
	public double getLongitude() {
		return longitude;
	}

	/** Accuracy radius in metres. */
	public float getRadius() {
		return radius;
	}
}
