/*
 * Stand-in for the Baidu SDK class OverlayOptions, written for this project: the description
 * that BaiduMap.addOverlay turns into an Overlay. The only kind here is MarkerOptions.
 */
package com.baidu.mapapi.map;

/**
 * Describes an overlay to add.
 */
public abstract class OverlayOptions {

	/** Makes the overlay this describes. */
	abstract Overlay newOverlay();
}
