/*
 * Stand-in for the Baidu SDK class BitmapDescriptorFactory, written for this project: makes
 * the marker icon descriptor from a drawable resource id.
 */
package com.baidu.mapapi.map;

/**
 * Makes marker icons.
 */
public class BitmapDescriptorFactory {

	/** An icon for the drawable with this resource id. */
	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
