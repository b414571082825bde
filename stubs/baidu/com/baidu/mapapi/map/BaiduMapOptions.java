/*
 * Stand-in for the Baidu SDK class BaiduMapOptions, written for this project: the starting
 * status of a MapView made in code.
 */
package com.baidu.mapapi.map;

/**
 * Options for a new MapView.
 */
public class BaiduMapOptions {
	MapStatus mapStatus;

	/** The status the new map starts with. */
	public BaiduMapOptions mapStatus(MapStatus status) {
		this.mapStatus = status;
		return this;
	}
}
