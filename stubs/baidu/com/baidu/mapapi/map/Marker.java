/*
 * Stand-in for the Baidu SDK class Marker, written for this project: a point on the map, drawn
 * by MapView as a dot, with the extra-info Bundle the app stores its bean in and reads back
 * when the dot is tapped.
 */
package com.baidu.mapapi.map;

import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

/**
 * A marker on the map.
 */
public final class Marker extends Overlay {
	final LatLng position;
	final BitmapDescriptor icon;
	final String title;
	private Bundle extraInfo;

	Marker(LatLng position, BitmapDescriptor icon, String title) {
		this.position = position;
		this.icon = icon;
		this.title = title;
	}

	/** Attaches the caller's data to the marker. */
	public void setExtraInfo(Bundle extraInfo) {
		this.extraInfo = extraInfo;
	}

	/** The data given to setExtraInfo, or null. */
	public Bundle getExtraInfo() {
		return extraInfo;
	}
}
