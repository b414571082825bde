/*
 * Stand-in for the Baidu SDK class BitmapDescriptor, written for this project: the icon a
 * marker is given, kept as its drawable resource id. MapView draws every marker as a dot, so
 * the icon is recorded but not painted.
 */
package com.baidu.mapapi.map;

/**
 * A marker icon, by drawable resource id.
 */
public final class BitmapDescriptor {
	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
