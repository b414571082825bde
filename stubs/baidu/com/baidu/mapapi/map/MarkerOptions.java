/*
 * Stand-in for the Baidu SDK class MarkerOptions, written for this project: the position,
 * icon and title of a marker to add with BaiduMap.addOverlay.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/**
 * Describes a marker.
 */
public final class MarkerOptions extends OverlayOptions {
	private LatLng position;
	private BitmapDescriptor icon;
	private String title;

	/** Where the marker stands. */
	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	/** The marker's icon. */
	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	/** The marker's title. */
	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	@Override
	Overlay newOverlay() {
		// Unlike the Baidu SDK, which throws when a marker without an icon is added, this stub
		// does not check that an icon was set.
		return new Marker(position, icon, title);
	}
}
